// Stand-in for the activity chooser library (com.github.zawadz88.activitychooser), which no registry
// here serves: starts the chooser activity with the intent to share and a title.
package com.github.zawadz88.activitychooser;

import android.content.Context;
import android.content.Intent;

public class MaterialActivityChooserBuilder {
    private final Context context;
    private Intent intent;
    private Class<? extends MaterialActivityChooserActivity> activity = MaterialActivityChooserActivity.class;
    private String title;

    public MaterialActivityChooserBuilder(Context context) {
        this.context = context;
    }

    public MaterialActivityChooserBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public MaterialActivityChooserBuilder withActivity(Class<? extends MaterialActivityChooserActivity> activity) {
        this.activity = activity;
        return this;
    }

    public MaterialActivityChooserBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        Intent chooser = new Intent(context, activity);
        chooser.putExtra(MaterialActivityChooserActivity.EXTRA_INTENT, intent);
        chooser.putExtra(MaterialActivityChooserActivity.EXTRA_TITLE, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
