/*
 * Shows a list of ad units in a single-section list and opens a detail screen for the tapped one.
 * initialize stores the ad units, the flag and the SDK core, turns each ad unit into a clickable
 * row, and builds the adapter and click handler. onCreate then sets the title and attaches that
 * adapter to the ListView, so initialize has to run before onCreate. A tap maps the row's position
 * back into the stored ad-unit list and hands that ad unit to the detail activity once it has been
 * created.
 */
package com.applovin.impl.mediation.debugger.ui.adunits;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.model.AdUnit;
import com.applovin.impl.mediation.debugger.ui.BaseDebuggerActivity;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItemView;
import com.applovin.impl.mediation.debugger.ui.list.SectionedListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.TextListItem;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringDecoder;

public class AdUnitListActivity
    extends BaseDebuggerActivity
{
    private SdkCore sdk;
    private SectionedListAdapter adapter;
    /**
     * listItems holds the source ad units and listItems2 the rows built from them, in the same
     * order and of the same size; the click handler relies on this to map a row position to its ad
     * unit.
     */
    private List<AdUnit> listItems;
    private List<ListItem> listItems2;
    private boolean showTitlePrefix;
    private ListView listView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The prefix depends on the flag stored by initialize; when the flag is false, the title
        // is only the fixed text.
        String s = showTitlePrefix ? StringDecoder.decode("", "") : "";
        setTitle(new StringBuilder().append(s).append(StringDecoder.decode("", "")).toString());
        setContentView(R.layout.mediation_debugger_list_view);
        listView = ((ListView)findViewById(R.id.listView));
        // adapter is created in initialize; if that has not run yet, null is passed here and the
        // list shows nothing.
        listView.setAdapter(adapter);
    }
    
    // One row per ad unit: the ad unit id as title, with two labelled detail lines below it
    private List<ListItem> buildListItems(List<AdUnit> list)
    {
        List<ListItem> itemList = new ArrayList(list.size());
        // Rows are produced in the list's iteration order, one per ad unit, so row i always
        // matches ad unit i.
        Iterator<AdUnit> adUnitIterator = list.iterator();
        while (adUnitIterator.hasNext()) {
            AdUnit adUnit = adUnitIterator.next();
            // The subtitle is assembled as label, value, newline, label, value, giving the name on
            // the first line and the format label on the second.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), -7829368));
            spannableStringBuilder.append(StringUtils.createListItemDetailSpannedString(adUnit.getName(), -16777216));
            spannableStringBuilder.append(new SpannedString("\n"));
            spannableStringBuilder.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), -7829368));
            spannableStringBuilder.append(StringUtils.createListItemDetailSpannedString(adUnit.getFormatLabel(), -16777216));
            ListItem listItem = ListItem.builder(ListItem.ListItemType.DETAIL)
                    .setTitle(StringUtils.createSpannedString(adUnit.getAdUnitId(), -16777216, 18, 1))
                    .setSubtitle(new SpannedString(spannableStringBuilder))
                    .setContext(this)
                    .setClickable(true)
                    .build();
            itemList.add(listItem);
        }
        return itemList;
    }
    
    public void initialize(List<AdUnit> list, boolean bl, final SdkCore sdk)
    {
        listItems = list;
        showTitlePrefix = bl;
        this.sdk = sdk;
        // Rows are built once here and the same list is returned on every getRows call.
        listItems2 = buildListItems(list);
        // A single section that holds all ad units, under an empty header
        adapter = new SectionedListAdapter(this) {
            @Override
            public int getSectionCount()
            {
                return 1;
            }

            @Override
            public int getRowCount(int section)
            {
                // Counts the source ad units, which equals the number of built rows.
                return listItems.size();
            }

            @Override
            public ListItem getSectionHeader(int sections)
            {
                return new TextListItem("");
            }

            @Override
            public List<ListItem> getRows(int section)
            {
                return AdUnitListActivity.this.listItems2;
            }
        };
        adapter.setItemClickListener(new SectionedListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ListItemView listItemView, ListItem listItem)
            {
                // The launch goes through the lifecycle manager so that the new detail activity
                // can be initialized in the callback after it is created.
                com.applovin.impl.sdk.utils.ActivityLauncher.startActivity(AdUnitListActivity.this, 
                		MaxDebuggerAdUnitDetailActivity.class, sdk.getActivityLifecycleManager(), 
                		new com.applovin.impl.sdk.utils.ActivityLauncher.OnActivityCreatedListener<MaxDebuggerAdUnitDetailActivity>() {
                    @Override
                    public void onActivityCreated(MaxDebuggerAdUnitDetailActivity target)
                    {
                        // The view's position indexes the ad-unit list directly, which works
                        // because there is only section 0 and rows follow ad-unit order; the
                        // second argument is passed as null.
                        target.initialize((AdUnit)listItems.get(listItemView.getPosition()), null, sdk);
                    }
                });
            }
        });
        // Notifies the adapter so that an already attached list redraws with the new rows.
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // Each touch is first passed to DetectTouchUtils with a package tag; the return value
        // comes from the normal dispatch.
        DetectTouchUtils.activityOnTouch("com.applovin", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
    
    public static List getListItems(AdUnitListActivity activity)
    {
        // Static accessor for the built rows; it returns null until initialize has run.
        return activity.listItems2;
    }
    
    
    @Override
    public SdkCore getSdk() {
    	// Null until initialize supplies the SDK core.
    	return sdk;
    }
}
