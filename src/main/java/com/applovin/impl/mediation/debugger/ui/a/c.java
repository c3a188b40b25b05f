/*
 * Shows the debugger's list of mediation ad units and opens a detail screen for the row that is
 * tapped. initialize stores the units, the SDK handle and the title-prefix flag, builds one row
 * per unit, and sets up an adapter and a click listener over those rows. onCreate then sets the
 * title and attaches that adapter to the layout's ListView. onCreate reads fields that only
 * initialize sets, so initialize must run before the activity is created.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.a_2;
import com.applovin.impl.mediation.debugger.ui.d.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class c extends a_2
{
    private p sdk;
    private List<com.applovin.impl.mediation.debugger.b.a.a> adUnits;
    /**
     * When true, onCreate puts an extra decoded prefix before the title. It defaults to false if
     * initialize never runs.
     */
    private boolean titlePrefixEnabled;

    /**
     * Built once, in the same order as adUnits, so a row's position lines up with an index into
     * adUnits.
     */
    private List<com.applovin.impl.mediation.debugger.ui.d.c> listItems;
    private com.applovin.impl.mediation.debugger.ui.d.d listAdapter;
    private ListView listView;

    @Override
    public p getSdk()
    {
        return sdk;
    }

    public void initialize(List<com.applovin.impl.mediation.debugger.b.a.a> adUnits, boolean prefixEnabled, p sdk)
    {
        this.adUnits = adUnits;
        this.titlePrefixEnabled = prefixEnabled;
        this.sdk = sdk;
        this.listItems = buildListItems( adUnits );
        // The adapter reports a single section for any index. Its count is adUnits.size(), its
        // header has empty text, and its rows are listItems.
        this.listAdapter = new com.applovin.impl.mediation.debugger.ui.d.d( this )
        {
            @Override
            public int a(int sectionIndex)
            {
                return adUnits.size();
            }

            @Override
            public com.applovin.impl.mediation.debugger.ui.d.c b(int sectionIndex)
            {
                return new e( "" );
            }

            @Override
            public List<com.applovin.impl.mediation.debugger.ui.d.c> c(int sectionIndex)
            {
                return listItems;
            }

            @Override
            public int e()
            {
                return 1;
            }
        };
        this.listAdapter.a( new com.applovin.impl.mediation.debugger.ui.d.d.a()
        {
            @Override
            public void a(com.applovin.impl.mediation.debugger.ui.d.a clickedView, com.applovin.impl.mediation.debugger.ui.d.c clickedItem)
            {
                // Passes this activity, the detail activity class and sdk.w() to the helper,
                // together with a callback that prepares the detail screen.
                com.applovin.impl.sdk.utils.b.a( c.this,
                                                 MaxDebuggerAdUnitDetailActivity.class,
                                                 sdk.w(),
                                                 new com.applovin.impl.sdk.utils.b.a<MaxDebuggerAdUnitDetailActivity>()
                                                 {
                                                     @Override
                                                     public void a(MaxDebuggerAdUnitDetailActivity activity)
                                                     {
                                                         // The value from clickedView.b() is used directly as
                                                         // an index into adUnits, so it must lie in
                                                         // 0..size-1. With three units, a value of 2 selects
                                                         // the last one. The second argument is always null.
                                                         activity.initialize( adUnits.get( clickedView.b() ), null, sdk );
                                                     }
                                                 } );
            }
        } );

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Without the prefix, the title is only the second decoded string.
        setTitle( (titlePrefixEnabled ? StringDecoder.decode( "", "" ) : "") + StringDecoder.decode( "", "" ) );
        setContentView( R.layout.mediation_debugger_list_view );

        listView = findViewById( R.id.listView );
        // listAdapter is still null here unless initialize was called first.
        listView.setAdapter( listAdapter );
    }

    /**
     * Each row's title is the unit's b() value in bold black at size 18. Its detail text has two
     * lines, each a gray label followed by a black value: a() on the first line and c() on the
     * second. An empty input gives an empty list.
     */
    private List<com.applovin.impl.mediation.debugger.ui.d.c> buildListItems(final List<com.applovin.impl.mediation.debugger.b.a.a> adUnits)
    {
        final List<com.applovin.impl.mediation.debugger.ui.d.c> listItems = new ArrayList<>( adUnits.size() );

        for ( final com.applovin.impl.mediation.debugger.b.a.a network : adUnits )
        {
            SpannableStringBuilder buffer = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( StringDecoder.decode( "", "" ), Color.GRAY ) );
            buffer.append( StringUtils.createListItemDetailSpannedString( network.a(), Color.BLACK ) );
            // The newline puts the c() pair on a second line below the a() pair.
            buffer.append( new SpannedString( "\n" ) );
            buffer.append( StringUtils.createListItemDetailSubSpannedString( StringDecoder.decode( "", "" ), Color.GRAY ) );
            buffer.append( StringUtils.createListItemDetailSpannedString( network.c(), Color.BLACK ) );

            final com.applovin.impl.mediation.debugger.ui.d.c listItem = com.applovin.impl.mediation.debugger.ui.d.c.a( com.applovin.impl.mediation.debugger.ui.d.c.b.d )
                                              .a( StringUtils.createSpannedString( network.b(), Color.BLACK, 18, Typeface.BOLD ) )
                                              .b( new SpannedString( buffer ) )
                                              .a( this )
                                              .a( true )
                                              .a();

            listItems.add( listItem );
        }

        return listItems;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        // Every touch event is reported under the "com.applovin" tag before normal dispatch, and
        // the result of the normal dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch( "com.applovin", me );
        return super.dispatchTouchEvent( me );
    }
}
