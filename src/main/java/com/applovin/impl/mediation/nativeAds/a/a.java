/*
 * Tracks ad slots in a list where ads are mixed with other items. Slots live in fixedPositions,
 * built once from the placer settings; filled slots are kept in both adsByPosition and the sorted
 * filledPositions set, and each add, clear, remove or shift updates the two together. The index
 * methods convert between positions with and without ads through getAdIndex. h and i move later
 * slots, together with their ads, by one when an item is inserted or removed, and b(int, int)
 * chains them for a move. a(int, int) sets the range that a() scans for the first empty slot.
 */
package com.applovin.impl.mediation.nativeAds.a;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.m;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;

import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import unnamed.StringDecoder;

public class a
{

    /**
     * Holds the ad for each filled slot; it is kept in step with filledPositions, which serves
     * sorted and tail queries.
     */
    private final Map<Integer, MaxAd> adsByPosition;
    private final m<Integer> fixedPositions = new m<>();
    private final TreeSet<Integer> filledPositions = new TreeSet<>();
    /**
     * Both bounds default to 0; a() treats -1 in either one as no range.
     */
    private int rangeEnd;
    private int rangeStart;

    public a(MaxAdPlacerSettings settings)
    {
        adsByPosition = CollectionUtils.map();
        applySettings(settings);
    }

    private void applySettings(MaxAdPlacerSettings settings)
    {
        // Invalid positioning only logs, so fixedPositions stays empty and no position counts as
        // an ad slot.
        if (!settings.hasValidPositioning())
        {
            y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }
        fixedPositions.addAll(settings.getFixedPositions());
        if (settings.isRepeatingEnabled())
        {
            int i = settings.getRepeatingInterval();
            // With repeating on and no fixed positions, the first slot is seeded one before the
            // interval, e.g. interval 5 gives position 4.
            if (fixedPositions.isEmpty())
            {
                fixedPositions.a(Integer.valueOf(i - 1));
            }
            // Keep adding positions one interval apart until the max ad count is reached
            for (int j = fixedPositions.a().intValue() + i; fixedPositions.size() < settings.getMaxAdCount(); j = i + j)
            {
                fixedPositions.a(Integer.valueOf(j));
            }

        }
    }

    // Counts the ad positions before the given one; unless the position already includes ads,
    // ads that the position is pushed past are counted as well
    private int getAdIndex(int i, boolean includesAds)
    {
        // With includesAds false, the count keeps growing while i plus the count is at least
        // fixedPositions.a(count), and it stops at the size of fixedPositions.
        int adsBefore = fixedPositions.d(i);
        int count = adsBefore;
        if (!includesAds)
        {
            for (; count < fixedPositions.size() && i + count >= fixedPositions.a(count).intValue(); count++) { }
        }
        return count;
    }

    public void a(MaxAd ad, int i)
    {
        adsByPosition.put(Integer.valueOf(i), ad);
        // The position goes into both structures so that b(i) and the range scan agree with
        // lookups by position.
        filledPositions.add(Integer.valueOf(i));
    }

    public void c()
    {
        adsByPosition.clear();
        filledPositions.clear();
    }

    public MaxAd c(int i)
    {
        return adsByPosition.get(Integer.valueOf(i));
    }

    public Collection<Integer> b()
    {
        // Returns a copy, so callers can change it without touching the tracked set.
        return new TreeSet<>(filledPositions);
    }

    public Collection<Integer> d(int i)
    {
        // The false argument excludes i itself, so only positions strictly after i are returned,
        // as a copy.
        return new TreeSet<>(filledPositions.tailSet(Integer.valueOf(i), false));
    }

    public int a()
    {
        // Scans from rangeStart to rangeEnd inclusive for the first ad slot with no ad yet, and
        // returns -1 when there is none or either bound is -1.
        int position = rangeStart;
        if (position != -1 && rangeEnd != -1)
        {
            for (; position <= rangeEnd; position++)
            {
                if (a(position) && !b(position))
                {
                    return position;
                }
            }
        }
        return -1;
    }

    public int g(int i)
    {
        // Ad slots have no item index, so the result is -1; otherwise the count from getAdIndex
        // with includesAds true is subtracted, e.g. position 5 with a count of 2 gives 3.
        if (a(i))
        {
            return -1;
        } else
        {
            return i - getAdIndex(i, true);
        }
    }

    public int f(int i)
    {
        // Adds the count from getAdIndex with includesAds false, e.g. index 3 with a count of 2
        // gives 5.
        return getAdIndex(i, false) + i;
    }

    public int e(int i)
    {
        // Index 0 maps straight to 0, which keeps i - 1 from reaching getAdIndex as -1; other
        // indexes count ads up to the previous index.
        if (i == 0)
        {
            return 0;
        } else
        {
            return getAdIndex(i - 1, false) + i;
        }
    }

    public boolean b(int i)
    {
        return filledPositions.contains(Integer.valueOf(i));
    }

    public void h(int i)
    {
        // Starting at the index that c(i) gives, slots are walked from the last one down and each
        // is raised by one along with its ad. Going backwards matters because shiftAd overwrites
        // its target: with slots 3 and 4, moving 3 first would replace the ad at 4 before that ad
        // moved.
        i = fixedPositions.c(i);
        for (int j = fixedPositions.size() - 1; j >= i; j--)
        {
            Integer position = fixedPositions.a(j);
            int k = position.intValue();
            shiftAd(position.intValue(), position.intValue() + 1);
            fixedPositions.a(j, Integer.valueOf(k + 1));
        }

    }

    public boolean a(int i)
    {
        return fixedPositions.contains(i);
    }

    public void b(int i, int j)
    {
        // A move is a removal at i followed by an insertion at j, and each step adjusts the later
        // slots.
        i(i);
        h(j);
    }

    public void a(Collection<Integer> collection)
    {
        // Drops the ads at these positions but leaves their slots in place, so they can be filled
        // again.
        for (Integer position : collection)
        {
            adsByPosition.remove(position);
            filledPositions.remove(position);
        }

    }

    public void i(int i)
    {
        int start = fixedPositions.c(i);
        int j = start;
        // When i is itself an ad slot, its ad is dropped before the walk; later slots are then
        // lowered by one in ascending order, so a lowered ad never lands on a slot that has not
        // moved yet.
        if (a(i))
        {
            adsByPosition.remove(Integer.valueOf(i));
            filledPositions.remove(Integer.valueOf(i));
            fixedPositions.b(start);
            j = start;
        }
        for (; j < fixedPositions.size(); j++)
        {
            Integer position = fixedPositions.a(j);
            int k = position.intValue();
            shiftAd(position.intValue(), position.intValue() - 1);
            fixedPositions.a(j, Integer.valueOf(k - 1));
        }

    }

    public void a(int i, int j)
    {
        rangeStart = i;
        rangeEnd = j;
    }

    private void shiftAd(int i, int j)
    {
        // Does nothing when no ad sits at i; the ad is written under the new key before the old
        // key is removed.
        if (adsByPosition.containsKey(Integer.valueOf(i)))
        {
            adsByPosition.put(Integer.valueOf(j), adsByPosition.get(Integer.valueOf(i)));
            filledPositions.add(Integer.valueOf(j));
            adsByPosition.remove(Integer.valueOf(i));
            filledPositions.remove(Integer.valueOf(i));
        }
    }
}
