/*
 * Maps between content positions and list positions that include native ads. placements holds the
 * ad slots computed from MaxAdPlacerSettings, while adPositions and adsByPosition record which
 * slots hold an ad and are always updated together. Insertions and removals renumber later slots
 * and move their ads. getNextEmptyPosition finds an unfilled slot within the range set by
 * setRange.
 */
package com.applovin.impl.mediation.nativeAds.placer;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.m;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;

import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import unnamed.StringDecoder;

/**
 * This class is not thread-safe.
 */
public class AdPlacer
{
    private final m<Integer> placements;
    private final TreeSet<Integer> adPositions;
    private final Map<Integer, MaxAd> adsByPosition;

    /**
     * Inclusive bounds for getNextEmptyPosition; a -1 on either one disables the scan.
     */
    private int rangeStart;
    private int rangeEnd;

    public AdPlacer(MaxAdPlacerSettings settings)
    {
        this.placements = new m<>();
        this.adPositions = new TreeSet<>();
        this.adsByPosition = CollectionUtils.map();

        applyPositioning(settings);
    }

    private void applyPositioning(MaxAdPlacerSettings settings)
    {
        // Invalid settings are logged and leave placements empty, so no position counts as a
        // placement.
        if ( !settings.hasValidPositioning() )
        {
            y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            return;
        }

        placements.addAll(settings.getFixedPositions());

        if ( settings.isRepeatingEnabled() )
        {
            final int interval = settings.getRepeatingInterval();

            // With no fixed positions the first repeating slot is interval - 1; for example,
            // interval 5 seeds position 4.
            if ( placements.isEmpty() )
            {
                placements.a(Integer.valueOf(interval - 1));
            }

            int n = placements.a();
            // Each pass adds a slot interval further on until placements reaches getMaxAdCount; if
            // the fixed positions already meet that count, nothing is added.
            do
            {
                n += interval;

                if ( placements.size() < settings.getMaxAdCount() )
                {
                    placements.a(Integer.valueOf(n));
                }
                else
                {
                    break;
                }
            } while ( true );
        }
    }

    public boolean hasAdAt(final int position)
    {
        return adPositions.contains(position);
    }

    public MaxAd getAdAt(final int position)
    {
        return adsByPosition.get(position);
    }

    public Collection<Integer> getAdPositionsAfter(int position)
    {
        return new TreeSet<>(adPositions.tailSet(position, false));
    }

    public int getAdjustedPosition(int position)
    {
        // Other positions count ads up to position - 1, whereas getPositionIncludingAds counts up
        // to position itself.
        if ( position == 0 ) return 0;

        return position + countAdsBefore((position - 1), false);
    }

    public int getPositionIncludingAds(int position)
    {
        return position + countAdsBefore(position, false);
    }

    public int getOriginalPosition(int position)
    {
        // Slots have no content index; for any other position only the starting count is
        // subtracted, since isToOriginal skips the loop in countAdsBefore.
        if ( isPlacementPosition(position) ) return -1;

        return position - countAdsBefore(position, true);
    }

    public void shiftAdsForward(int position)
    {
        int iteratorPosition = placements.c(position);
        // Runs from the last slot backward so each ad moves into a slot already vacated; in
        // forward order relocateAd would overwrite the next ad before it moved.
        for ( int i = placements.size() - 1; i >= iteratorPosition; i-- )
        {
            int p = placements.a(i) + 1;

            relocateAd(placements.a(i), p);
            placements.a(i, Integer.valueOf(p)); // set new position
        }
    }

    public void removeAdAt(int position)
    {
        int iteratorPos = placements.c(position);

        // Only a placement loses its ad and slot, but the loop below runs either way, pulling
        // every slot from iteratorPos on back by one.
        if ( isPlacementPosition(position) )
        {
            adsByPosition.remove(position);
            adPositions.remove(position);

            placements.b(iteratorPos); // remove position
        }

        // Loop forward from index
        for ( int i = iteratorPos; i < placements.size(); i++ )
        {
            int p = placements.a(i) - 1;

            relocateAd(placements.a(i), p);
            placements.a(i, Integer.valueOf(p)); // set new position
        }
    }

    public Collection<Integer> getAdPositions()
    {
        return new TreeSet<>(adPositions);
    }

    public void clear()
    {
        // placements is kept, so the same slots can be filled again.
        adsByPosition.clear();
        adPositions.clear();
    }

    public void moveAd(int from, int to)
    {
        // to is applied after the removal has already pulled later slots back by one.
        removeAdAt(from);
        shiftAdsForward(to);
    }

    private void relocateAd(int from, int to)
    {
        if ( adsByPosition.containsKey(from) )
        {
            adsByPosition.put(to, adsByPosition.get(from));
            adPositions.add(to);

            adsByPosition.remove(from);
            adPositions.remove(from);
        }
    }

    public boolean isPlacementPosition(int position)
    {
        return placements.contains(position);
    }

    public int getNextEmptyPosition()
    {
        if ( rangeStart != -1 && rangeEnd != -1 )
        {
            for ( int pos = rangeStart; pos <= rangeEnd; pos++ )
            {
                if ( isPlacementPosition(pos) && !hasAdAt(pos) ) return pos;
            }
        }

        return -1;
    }

    public void setRange(int start, int end)
    {
        rangeStart = start;
        rangeEnd = end;
    }

    public void putAd(MaxAd ad, int position)
    {
        adsByPosition.put(position, ad);
        adPositions.add(position);
    }

    public void removeAds(Collection<Integer> positions)
    {
        for ( Integer pos : positions )
        {
            adsByPosition.remove(pos);
            adPositions.remove(pos);
        }
    }

    private int countAdsBefore(int position, boolean isToOriginal)
    {
        int numAdsBeforePosition = placements.d(position);

        if ( !isToOriginal )
        {
            // Each later slot at or before position plus the count so far lies ahead of the item
            // once earlier ads push it forward; with a starting count of 0 and slots 2 and 4,
            // position 3 counts both and returns 2.
            for ( int i = numAdsBeforePosition; i < placements.size(); i++ )
            {
                if ( position + numAdsBeforePosition >= placements.a(i) )
                {
                    numAdsBeforePosition++;
                }
                else { break; }
            }
        }

        return numAdsBeforePosition;
    }
}
