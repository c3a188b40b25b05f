/*
 * Keeps one composite page transformer for a ViewPager2 banner and swaps its margin part and its
 * scale or overlap part in and out, using settings held in a shared ViewConfig. init reads view
 * attributes into that config through the attribute helper. setCurrentItem only stores a spacing
 * value there, so applyMargin has to run afterwards for a margin transformer to use it. Each apply
 * method first removes the transformer it added before, so calling it again replaces that part
 * instead of adding a second one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

public class BannerTransformerManager {
  public final BannerViewAttrs attrHelper;
  public final CompositePageTransformer compositeTransformer;
  public MarginPageTransformer marginTransformer;
  public ViewPager2.PageTransformer pageTransformer;
  public ViewConfig config = new ViewConfig();

  public BannerTransformerManager() {
    attrHelper = new BannerViewAttrs(config);
    compositeTransformer = new CompositePageTransformer();
  }

  public void setCurrentItem(int spacing) {
    config.setSpacing(spacing);
  }

  public void applyMargin() {
    removeMarginTransformer();
    // Spacing is read once, when this method runs; later changes to the config do not affect this
    // margin transformer until applyMargin is called again.
    marginTransformer = new MarginPageTransformer(this.config.getSpacing());
    compositeTransformer.addTransformer(marginTransformer);
  }

  public void init(Context context, AttributeSet attr) {
    attrHelper.applyAttributes(context, attr);
  }

  public void removeScaleTransformer() {
    if (pageTransformer != null) {
      compositeTransformer.removeTransformer(pageTransformer);
    }
  }

  public void removeMarginTransformer() {
    if (marginTransformer != null) {
      compositeTransformer.removeTransformer(marginTransformer);
    }
  }

  public void applyScaleTransformer(boolean enablePageScale, float pageScale) {
    removeScaleTransformer();
    // Only when scaling is enabled on API 21 or later do pages overlap, using the config's end
    // offset. Otherwise, including scaling enabled below API 21, a plain scale-in transformer
    // built from pageScale is used.
    if (enablePageScale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      pageTransformer =
          new OverlapPageTransformer(config.getEndOffset(), pageScale, 0F, 1F, 0F);
    } else {
      pageTransformer = new ScaleInTransformer(pageScale);
    }
    compositeTransformer.addTransformer(pageTransformer);
  }

  public CompositePageTransformer getCompositeTransformer() {
    return compositeTransformer;
  }

  public ViewConfig getConfig() {
    // config is public and not final, so it can be set to null from outside; this recreates it
    // rather than returning null.
    if (config == null) {
      config = new ViewConfig();
    }
    return config;
  }
}
