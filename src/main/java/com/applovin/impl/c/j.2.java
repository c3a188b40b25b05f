package com.applovin.impl.c;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;

import unnamed.StringDecoder;

/**
 * Text and attribute value parsed from an XML node.
 */
public class j
{
    private String b;
    private String a;

    private j() { }

    /**
     * Fills an instance with the text and attribute value of the given node, keeping values that are already set.
     *
     * @param resourceNode node to parse.
     * @param lastResource     instance to fill in, or {@code null} to create a new one.
     * @return the filled instance, or {@code null} if parsing failed.
     */
    public static j a(t resourceNode, j lastResource, p sdk)
    {
        if (resourceNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        try {
            j resource = lastResource;
            if (resource == null) {
                resource = new j();
            }

            if (!StringUtils.isValidString(resource.a)) {
                final String resourceText = resourceNode.c();
                if (StringUtils.isValidString(resourceText)) {
                    resource.a = resourceText;
                }
            }

            if (!StringUtils.isValidString(resource.b)) {
                final String resourceType = (String) resourceNode.b().get(StringDecoder.decode("", ""));
                if (StringUtils.isValidString(resourceType)) {
                    resource.b = resourceType;
                }
            }

            return resource;
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof j)) return false;

        j resource = (j) o;

        if ((a != null) ? !a.equals(resource.a) : resource.a != null) return false;
        return (b != null) ? b.equals(resource.b) : resource.b == null;
    }

    @Override
    public int hashCode()
    {
        int result = (a != null) ? a.hashCode() : 0;
        result = 31 * result + ((b != null) ? b.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                '}';
    }
}
