package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.y;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Manages stats tracked by the SDK.
 */
public class g
{
    private final Map<String, Long> b = CollectionUtils.map();
    private final p a;

    public g(final p sdk)
    {
        if ( sdk == null )
        {
            throw new IllegalArgumentException( StringDecoder.decode( "", "" ) );
        }

        this.a = sdk;
    }

    public static p a(final g statsManager)
    {
        return statsManager.a;
    }

    /**
     * Get the current value for the provided statistic type.
     *
     * @param stat statistic type to retrieve value for
     */
    public long b(final f stat)
    {
        synchronized ( b )
        {
            Long value = b.get( stat.a() );

            if ( value == null ) value = 0L;

            return value;
        }
    }

    /**
     * Increments the current value for the provided statistic by one.
     *
     * @param stat statistic type to increment current value for
     * @return Value after incrementing.
     */
    public long a(final f stat)
    {
        return a( stat, 1L );
    }

    public void c(final f stat)
    {
        synchronized ( b )
        {
            b.remove( stat.a() );
        }

        e();
    }

    /**
     * Increments the current value for the provided statistic by the provided value.
     *
     * @param amount value to increment statistic by
     */
    public long a(final f stat, long amount)
    {
        final long currentValue;
        synchronized ( b )
        {
            Long value = b.get( stat.a() );
            if ( value == null ) value = 0L;

            b.put( stat.a(), value + amount );

            currentValue = value + amount;
        }

        e();

        return currentValue;
    }

    /**
     * Set the current value for the provided statistic type.
     *
     * @param value the desired current value for this statistic type
     */
    public void b(final f stat, final long value)
    {
        synchronized ( b )
        {
            b.put( stat.a(), value );
        }

        e();
    }

    public JSONObject c() throws JSONException
    {
        synchronized ( b )
        {
            final JSONObject jsonObject = new JSONObject();

            for ( final Map.Entry<String, Long> entry : b.entrySet() )
            {
                jsonObject.put( entry.getKey(), entry.getValue() );
            }

            return jsonObject;
        }
    }


    public void d()
    {
        final String json = a.b( com.applovin.impl.sdk.c.d.y, StringDecoder.decode( "", "" ) );

        try
        {
            final JSONObject jsonObject = new JSONObject( json );

            synchronized ( b )
            {
                final Iterator<String> keysIterator = jsonObject.keys();

                while ( keysIterator.hasNext() )
                {
                    try
                    {
                        final String key = keysIterator.next();
                        final long value = jsonObject.getLong( key );

                        this.b.put( key, value );
                    }
                    catch (JSONException ignored)
                    {
                    }
                }
            }
        }
        catch (Throwable th)
        {
            if ( y.a() )
            {
                a.L().b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), th );
            }
        }
    }

    private void e()
    {
        a.M().a( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    a.a( com.applovin.impl.sdk.c.d.y, c().toString() );
                }
                catch (Throwable e)
                {
                    if ( y.a() )
                    {
                        a.L().b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), e );
                    }
                }
            }
        } );

    }

    public void a()
    {
        synchronized ( b )
        {
            b.clear();
        }

        e();
    }

    public void b()
    {
        synchronized ( b )
        {
            for ( f stat : f.b() )
            {
                b.remove( stat.a() );
            }

            e();
        }
    }
}
