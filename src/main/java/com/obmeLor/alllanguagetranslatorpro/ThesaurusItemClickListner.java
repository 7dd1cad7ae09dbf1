/*
 * Callback that a list uses to report which row was tapped, along with its word ids.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.view.View;

public interface ThesaurusItemClickListner {
    void onClickThesaurus(View view, int position, String wordIds);
}
