/*
 * Declares a walker that turns a View into a JSONObject and visits a view's children under a
 * parent object, reporting each processed view to a Callback2.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewWalker {
  JSONObject getViewJson(View view);
  void collectChildren(
    View viewGroup, JSONObject parentJson, ViewWalker.Callback2 callback, boolean processInvisible, boolean onlyVisible);

  public interface Callback2 {
    void onViewProcessed(
      View view, ViewWalker viewWalker, JSONObject json, boolean collectChildren);
  }
}
