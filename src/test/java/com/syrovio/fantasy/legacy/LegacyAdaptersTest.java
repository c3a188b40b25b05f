/*
 * Binds BatchModelAdapter in a laid-out RecyclerView. It checks that each row shows its model's
 * name, shows the pro badge only when the bean's pro flag is set, and hands the clicked row's bean
 * to itemClickListener.
 */
package com.syrovio.fantasy.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.main.batch.BatchModelAdapter;
import com.syrovio.fantasy.main.bean.BatchModelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older batch model list: a pro model shows its badge, a recycled row loses it, a click names the row's model. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAdaptersTest {

    @Test
    public void batchModelRowsShowTheProBadgeOnlyForProModelsAndReportTheClickedModel() {
        // The two beans differ only in name and in the fourth argument, which the assertions below
        // show is the pro flag.
        BatchModelBean pro = new BatchModelBean("pro", "", "", true, false, "");
        BatchModelBean free = new BatchModelBean("free", "", "", false, false, "");
        BatchModelAdapter adapter = new BatchModelAdapter();
        // Items and listener are set as fields before the adapter is attached, so the first layout
        // binds from them.
        adapter.items = new ArrayList<>(Arrays.asList(pro, free));
        List<BatchModelBean> clicked = new ArrayList<>();
        adapter.itemClickListener = clicked::add;

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout creates the holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BatchModelAdapter.BatchModelHolder row = (BatchModelAdapter.BatchModelHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.binding.iconPro.getVisibility());
        assertEquals("pro", row.binding.modelName.getText().toString());

        row.binding.getRoot().performClick();
        assertEquals(1, clicked.size());
        assertSame(pro, clicked.get(0));

        // the same holder bound again to a free model hides the badge
        adapter.onBindViewHolder(row, 1);
        // The bind has to set the badge both ways; one that only showed it would leave the pro
        // badge on a recycled free row.
        assertEquals(View.GONE, row.binding.iconPro.getVisibility());
        assertEquals("free", row.binding.modelName.getText().toString());
    }
}
