/*
 * Collects signals for one ad unit and format. The entry array comes either from the static config
 * stored by a(JSONObject), when the fE flag is on and that array is non-empty, or from a JSON
 * string read with f_3.b and com.applovin.impl.sdk.c.d.F. Each entry becomes a
 * com.applovin.impl.mediation.a.h passed to f_3.ap().collectSignal together with one shared b_2
 * collector. A z task wrapping the collector is then submitted with the delay from config value j.
 * Once b(JSONObject) has filled the per-ad-unit map, only the entries named for this ad unit are
 * used, and every failure path answers the callback with an empty JSONArray.
 */
package com.applovin.impl.mediation.c;

import android.content.Context;

import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class b extends com.applovin.impl.sdk.e.a
{

    /**
     * Shared by all instances; it is written in a(JSONObject) and its array is read in run, both
     * under b_4.
     */
    private static JSONObject a_5;
    private static final Object b_4 = new Object();
    /**
     * Maps an ad unit id to the values matched against each entry's decoded key. It is filled by
     * b(JSONObject), and once it holds any key every instance takes the filtered path, even for ad
     * units it has no key for.
     */
    private static final Map<String, Set<String>> c = Collections.synchronizedMap(CollectionUtils.map());
    private final String d_3;
    private final MaxAdFormat e;
    private final Map<String, Object> i;
    private final Context j;
    /**
     * May be null, in which case results and failures are dropped.
     */
    private final a k;

    public b(String adUnitId, MaxAdFormat adFormat, Map<String, Object> params, Context context, p sdk, a callback)
    {
        super(StringDecoder.decode("", ""), sdk);
        this.d_3 = adUnitId;
        this.e = adFormat;
        this.i = params;
        this.j = context;
        this.k = callback;
    }

    /**
     * Accessors for the anonymous Runnable in a(spec, listener), which reads the ad unit id,
     * format, context and f_3 through them.
     */
    public static String a(b task)
    {
        return task.d_3;
    }

    public static MaxAdFormat b(b task)
    {
        return task.e;
    }

    public static Context c(b task)
    {
        return task.j;
    }

    public static p d(b task)
    {
        return task.f_3;
    }

    @Override
    public void run()
    {
        try
        {
            // The cached config is used only when this flag is set and its array is non-empty;
            // otherwise control falls through to the stored string.
            if (f_3.a(com.applovin.impl.sdk.c.b.fE).booleanValue())
            {
                JSONArray jsonArray;
                synchronized (b_4)
                {
                    jsonArray = JsonUtils.getJSONArray(a_5, StringDecoder.decode("", ""), null);
                }
                if (jsonArray != null && jsonArray.length() > 0)
                {
                    if (c.size() > 0)
                        b(jsonArray, a_5);
                    else
                        a(jsonArray, a_5);
                    return;
                }
                if (y.a())
                    h_3.d(g_3, StringDecoder.decode("", ""));
            }
            // The stored string is parsed as a JSON object, and a malformed value throws
            // JSONException, which the catch below turns into the empty-array callback.
            String s = f_3.b(com.applovin.impl.sdk.c.d.F, StringDecoder.decode("", ""));
            JSONObject object = new JSONObject(s);
            JSONArray jsonArray = JsonUtils.getJSONArray(object, StringDecoder.decode("", ""), null);
            // Nothing to collect, so failure is reported, which hands the callback an empty array.
            if (jsonArray == null || jsonArray.length() == 0)
            {
                a(StringDecoder.decode("", ""), null);
                return;
            }
            if (c.size() > 0)
                b(jsonArray, object);
            else
                a(jsonArray, object);
        }
        catch (JSONException e)
        {
            a(StringDecoder.decode("", ""), e);
        }
        catch (InterruptedException e)
        {
            a(StringDecoder.decode("", ""), e);
        }
        catch (Throwable e)
        {
            a(StringDecoder.decode("", ""), e);
        }
    }

    private void a(JSONArray array, JSONObject object)
        throws JSONException, InterruptedException
    {
        // The collector expects one signal per entry, so it reports after array.length() signals
        // have arrived or when the z task runs it.
        b_2 collector = new b_2(array.length(), k, f_3);
        for (int index = 0; index < array.length(); index++)
        {
            JSONObject jsonObject = array.getJSONObject(index);
            a(new com.applovin.impl.mediation.a.h(this.i, jsonObject, object, f_3), collector);
        }

        // The z task runs the collector after the configured delay. If all signals have already
        // been reported, its run does nothing.
        f_3.M().a(new z(f_3, collector), o.a.a, f_3.a(com.applovin.impl.sdk.c.a.j).longValue());
    }

    // Collects signals only for the entries listed for this ad unit
    private void b(JSONArray array, JSONObject object)
        throws JSONException, InterruptedException
    {
        // If this ad unit has no set, or its set is empty, the method ends in a failure report
        // naming the ad unit.
        Set<String> set = c.get(d_3);
        if (set != null && !set.isEmpty())
        {
            // The expected count is the set size, not the number of matching entries. With a set
            // of 2 and one matching entry, c stays at 1, so only the z task reports.
            b_2 collector = new b_2(set.size(), k, f_3);
            for (int index = 0; index < array.length(); index++)
            {
                JSONObject jsonObject = array.getJSONObject(index);
                if (set.contains(JsonUtils.getString(jsonObject, StringDecoder.decode("", ""), null)))
                {
                    a(new com.applovin.impl.mediation.a.h(this.i, jsonObject, object, f_3), collector);
                }
            }

            f_3.M().a(new z(f_3, collector), o.a.a, f_3.a(com.applovin.impl.sdk.c.a.j).longValue());
            return;
        }
        a(StringDecoder.decode("", "") + d_3, null);
    }

    private void a(com.applovin.impl.mediation.a.h spec, com.applovin.impl.mediation.a.g.a listener)
    {
        // When spec.ae() is true, collectSignal is posted to the UI thread; otherwise it runs on
        // the current thread.
        if (spec.ae())
        {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    com.applovin.impl.mediation.c.b.d(b.this).ap()
                            .collectSignal(com.applovin.impl.mediation.c.b.a(b.this),
                            com.applovin.impl.mediation.c.b.b(b.this), spec, com.applovin.impl.mediation.c.b.c(b.this), listener);
                }
            });
        } else
        {
            f_3.ap().collectSignal(d_3, e, spec, j, listener);
        }
    }

    /**
     * Logging depends on y.a(), but a non-null callback always receives an empty array, so callers
     * get an answer on every failure.
     */
    private void a(String s, Throwable throwable)
    {
        if (y.a())
        {
            h_3.b(g_3, StringDecoder.decode("", "") + s, throwable);
        }
        a k = this.k;
        if (k != null)
            k.a(new JSONArray());
    }

    /**
     * Reads a nested object whose keys are ad unit ids and whose values are lists. Each list
     * becomes a HashSet, which drops duplicates, and replaces any set already stored for that key;
     * keys absent from the object keep their old sets.
     */
    public static void b(JSONObject object)
    {
        try
        {
            JSONObject jsonObject = JsonUtils.getJSONObject(object, StringDecoder.decode("", ""), null);
            if (jsonObject != null)
            {
                for (String s : JsonUtils.toList(jsonObject.names()))
                {
                    List list = JsonUtils.getList(jsonObject, s, null);
                    HashSet set = new HashSet<>(list);
                    c.put(s, set);
                }
            }
        }
        catch (JSONException e)
        {
            y.c(StringDecoder.decode("", ""), StringDecoder.decode("", "") + object, e);
        }
    }

    /**
     * Stores the object by reference; later runs of any instance read from it.
     */
    public static void a(JSONObject config)
    {
        synchronized (b_4)
        {
            b.a_5 = config;
            return;
        }
    }

    // Gathers the collected signals and reports them once all have arrived or when run on timeout
    public static class b_2
        implements com.applovin.impl.mediation.a.g.a, Runnable
    {

        /**
         * Signals still expected; it is only changed under b_3.
         */
        private int c;
        private final a a_4;
        private final p f;
        private final y g;
        private final Object b_3;
        private final Collection<com.applovin.impl.mediation.a.g> e;
        /**
         * Ensures the result is built only once, whether the last signal or run() comes first.
         */
        private final AtomicBoolean d;

        public static void a(b_2 collector)
        {
            collector.a();
        }

        @Override
        public void run()
        {
            // Reports the signals gathered so far, unless the last expected signal has already
            // triggered the report.
            if (d.compareAndSet(false, true))
                a();
        }

        private b_2(int count, a callback, p sdk)
        {
            this.c = count;
            this.a_4 = callback;
            f = sdk;
            g = sdk.L();
            b_3 = new Object();
            e = new ArrayList<>(count);
            d = new AtomicBoolean();
        }

        @Override
        public void a(com.applovin.impl.mediation.a.g signal)
        {
            int i;
            synchronized (b_3)
            {
                e.add(signal);
                // i becomes 1 once the counter drops below 1. With a count of 2, the first signal
                // leaves 1 (i=0) and the second leaves 0 (i=1); later signals are still added but
                // cannot report again, because d is already set.
                i = --c < 1 ? 1 : 0;
            }
            if (i != 0 && d.compareAndSet(false, true))
            {
                // On the main thread with the fN flag on, building the result is moved into a z
                // task submitted with o.a.k instead of running here.
                if (Utils.isMainThread() && f.a(com.applovin.impl.sdk.c.b.fN).booleanValue())
                {
                    z task = new z(f, new Runnable() {

                        @Override
                        public void run()
                        {
                            b_2.a(b_2.this);
                        }
                    });
                    f.M().a(task, o.a.k);
                } else
                {
                    a();
                }
            }
        }

        private void a()
        {
            Collection collection;
            synchronized (b_3)
            {
                // Copying under the lock lets the JSON be built without holding b_3 while late
                // signals are still being added.
                collection = new ArrayList<>(this.e);
            }
            JSONArray array = new JSONArray();
            for (com.applovin.impl.mediation.a.g signal : (Collection<com.applovin.impl.mediation.a.g>) collection)
            {
                try
                {
                    JSONObject entry = new JSONObject();
                    com.applovin.impl.mediation.a.f spec = signal.a();
                    entry.put(StringDecoder.decode("", ""), spec.X());
                    entry.put(StringDecoder.decode("", ""), spec.W());
                    entry.put(StringDecoder.decode("", ""), signal.c());
                    entry.put(StringDecoder.decode("", ""), signal.b());
                    JSONObject signalObject = new JSONObject();
                    // The signal object gets signal.e() when it is a valid string, otherwise
                    // signal.d().
                    if (StringUtils.isValidString(signal.e()))
                    {
                        signalObject.put(StringDecoder.decode("", ""), signal.e());
                    } else
                    {
                        signalObject.put(StringDecoder.decode("", ""), signal.d());
                    }
                    entry.put(StringDecoder.decode("", ""), signalObject);
                    array.put(entry);
                    if (y.a())
                    {
                        g.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spec);
                    }
                }
                catch (JSONException e)
                {
                    // A failing entry is left out of the array and the remaining entries are still
                    // reported.
                    if (y.a())
                    {
                        g.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                    }
                }
            }
            a(array);
        }

        private void a(JSONArray array)
        {
            // With a null callback, the built array is discarded.
            a a_4 = this.a_4;
            if (a_4 != null)
                a_4.a(array);
        }

    }


    /**
     * Receives the collected signal entries; every failure path of b delivers an empty array
     * instead.
     */
    public interface a
    {

        void a(JSONArray array);
    }

}
