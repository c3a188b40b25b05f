/*
 * Shows a five-star rating dialog built from a caller-supplied layout. onCreate wires clicks for
 * the given view ids and looks up the star and main views. onClick forwards every click to the
 * listener, then updates the rating state when a star was tapped. Clicks work only after the
 * dialog has been shown, since onCreate is what fills the view fields.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.nftartmaker.crypto.R;

public class RatingDialog extends Dialog implements View.OnClickListener {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public View mainView;
    public TextView submitButton;
    public ConstraintLayout.LayoutParams mainLayoutParams;
    /**
     * Stays 0 until a star is tapped, then holds 1 to 5.
     */
    public int rating = 0;
    public int layoutId;
    /**
     * Only views with these ids get the click handler, so a star id left out of the array can
     * never change the rating.
     */
    public int[] clickableIds;
    public OnRatingListener listener;

    public RatingDialog(Context context, int layoutId, int[] ids) {
        super(context, R.style.custom_dialog);
        this.layoutId = layoutId;
        clickableIds = ids;
    }

    public int getRating() {
        return rating;
    }

    public void setListener(OnRatingListener listener) {
        this.listener = listener;
    }


    /**
     * listener is called before the star handling, for every clicked view including non-star ones.
     */
    @Override
    public void onClick(View v) {
        listener.onRatingClick(this, v);

        // Star n fills stars 1 to n and empties the rest. Tapping star 3, for example, sets rating
        // 3 with stars 1 to 3 filled and 4 to 5 empty.
        if (v.getId() == R.id.star_1) {
            rating = 1;
            star1.setImageResource(R.mipmap.ic_star_fill);
            star2.setImageResource(R.mipmap.ic_star_empty);
            star3.setImageResource(R.mipmap.ic_star_empty);
            star4.setImageResource(R.mipmap.ic_star_empty);
            star5.setImageResource(R.mipmap.ic_star_empty);
            mainLayoutParams.dimensionRatio = StringDecoder.decode("", "");
            // The layout params object is changed in place, so setLayoutParams is needed to apply
            // the new ratio to mainView.
            mainView.setLayoutParams(mainLayoutParams);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(MainApp.getResString(R.string.rate_us));
        }
        if (v.getId() == R.id.star_2) {
            rating = 2;
            star1.setImageResource(R.mipmap.ic_star_fill);
            star2.setImageResource(R.mipmap.ic_star_fill);
            star3.setImageResource(R.mipmap.ic_star_empty);
            star4.setImageResource(R.mipmap.ic_star_empty);
            star5.setImageResource(R.mipmap.ic_star_empty);
            mainLayoutParams.dimensionRatio = StringDecoder.decode("", "");
            mainView.setLayoutParams(mainLayoutParams);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(MainApp.getResString(R.string.rate_us));
        }
        if (v.getId() == R.id.star_3) {
            rating = 3;
            star1.setImageResource(R.mipmap.ic_star_fill);
            star2.setImageResource(R.mipmap.ic_star_fill);
            star3.setImageResource(R.mipmap.ic_star_fill);
            star4.setImageResource(R.mipmap.ic_star_empty);
            star5.setImageResource(R.mipmap.ic_star_empty);
            mainLayoutParams.dimensionRatio = StringDecoder.decode("", "");
            mainView.setLayoutParams(mainLayoutParams);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(MainApp.getResString(R.string.rate_us));
        }
        if (v.getId() == R.id.star_4) {
            rating = 4;
            star1.setImageResource(R.mipmap.ic_star_fill);
            star2.setImageResource(R.mipmap.ic_star_fill);
            star3.setImageResource(R.mipmap.ic_star_fill);
            star4.setImageResource(R.mipmap.ic_star_fill);
            star5.setImageResource(R.mipmap.ic_star_empty);
            mainLayoutParams.dimensionRatio = StringDecoder.decode("", "");
            mainView.setLayoutParams(mainLayoutParams);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(MainApp.getResString(R.string.rate_us));
        }
        if (v.getId() == R.id.star_5) {
            rating = 5;
            star1.setImageResource(R.mipmap.ic_star_fill);
            star2.setImageResource(R.mipmap.ic_star_fill);
            star3.setImageResource(R.mipmap.ic_star_fill);
            star4.setImageResource(R.mipmap.ic_star_fill);
            star5.setImageResource(R.mipmap.ic_star_fill);
            mainLayoutParams.dimensionRatio = StringDecoder.decode("", "");
            mainView.setLayoutParams(mainLayoutParams);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(MainApp.getResString(R.string.rate_us));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        // Neither back nor an outside touch closes the dialog, so it is dismissed only by code
        // reached from a click.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        for (int id : clickableIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        TextView subsPrice = findViewById(R.id.subs_price);
        if (subsPrice != null) {
            // Shows the first entry of MainApp.defaultPrices when the layout has a subs_price
            // view.
            subsPrice.setText(MainApp.defaultPrices[0] + StringDecoder.decode("", ""));
        }
        submitButton = findViewById(R.id.submit_btn);
        if (submitButton != null) {
            submitButton.setSelected(true);
        }
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        mainView = findViewById(R.id.main_view);
        // The layout must include main_view inside a ConstraintLayout, or this line fails; onClick
        // relies on these params.
        mainLayoutParams = (ConstraintLayout.LayoutParams) mainView.getLayoutParams();
    }


    public interface OnRatingListener {
        void onRatingClick(RatingDialog dialog, View view);
    }

}
