/*
 * ButterKnife binding that assigns the activity's toolbar field from the view tree and clears it
 * again on unbind; the one-argument constructor searches the window's decor view.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThesaurusActivity_ViewBinding implements Unbinder {
  private ThesaurusActivity target;

  public ThesaurusActivity_ViewBinding(ThesaurusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThesaurusActivity_ViewBinding(ThesaurusActivity target, View source) {
    this.target = target;

    // Throws if no view with R.id.toolbar exists or if it is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ThesaurusActivity target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
