package com.syrovio.fantasy.batch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.adapter.HomePagerAdapter;
import com.syrovio.fantasy.main.batch.BatchFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared steps of the batch tests: the Batch tab as Home's pager makes it, the explore data the server sends, toasts. */
final class BatchScreens {
    private BatchScreens() {
    }

    /** Home's pager makes page 3 (the Batch tab); it is shown in a plain host, since Home itself is another area's screen. */
    static BatchFragment openBatchTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new HomePagerAdapter(host.getSupportFragmentManager()).getItem(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return (BatchFragment) page;
    }

    /** Explore data as the server would send it: models of the given names (type "" is the model type here). */
    static ExploreResponseBean.ExploreData models(String... names) {
        StringBuilder json = new StringBuilder("{\"domain\":\"\",\"items\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"type\":\"\",\"buyId\":").append(i + 1)
                    .append(",\"modelName\":\"").append(names[i]).append("\",\"modelFolder\":\"").append(names[i])
                    .append("\",\"prompt\":\"p\",\"negativePrompt\":\"n\",\"cfg\":7.5}");
        }
        return new Gson().fromJson(json.append("]}").toString(), ExploreResponseBean.ExploreData.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list to the row, as the user would, and hands back its holder. */
    static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        idle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            recycler.scrollToPosition(position);
            idle();
            holder = recycler.findViewHolderForAdapterPosition(position);
        }
        return holder;
    }

}
