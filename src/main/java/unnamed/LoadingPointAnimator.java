package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

// Fade-and-bounce of one dot of the chat "typing" indicator (ChatLoadingView, played with YoYo).
public class LoadingPointAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        float distance = target.getResources().getDisplayMetrics().density * 4;
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1f, 0.3f),
                ObjectAnimator.ofFloat(target, "translationY", 0, -distance, 0)
        );
    }
}
