/*
 * Handles taps on example images in a model detail page. A non-NSFW example, or an NSFW one once
 * the adapter has revealed NSFW content, sends its index back through the hosting
 * ModelDetailActivity. A still-concealed NSFW example opens the fragment's artwork dialog instead.
 */
package com.syrovio.fantasy.main.detail;

import com.syrovio.fantasy.main.bean.BatchModelBean;

public class ExampleClickListener implements ModelExampleAdapter.ExampleActionListener {
    private final ModelItemFragment owner;

    public ExampleClickListener(ModelItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExampleSelected(BatchModelBean.BatchExample example, int index) {
        if (example.isNsfw()) {
            if (owner.exampleAdapter.isNsfwRevealed()) {
                // The result is returned only while attached to a ModelDetailActivity; otherwise
                // the tap does nothing.
                if (owner.getActivity() != null && owner.getActivity() instanceof ModelDetailActivity) {
                    ((ModelDetailActivity)owner.getActivity()).returnResult(index);
                }
            } else {
                owner.showArtworkDialog();
            }
        } else {
            if (owner.getActivity() != null && owner.getActivity() instanceof ModelDetailActivity) {
                ((ModelDetailActivity)owner.getActivity()).returnResult(index);
            }
        }
    }
}
