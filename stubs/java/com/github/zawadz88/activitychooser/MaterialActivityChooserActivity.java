// Stand-in for the activity chooser library (com.github.zawadz88.activitychooser), which no registry
// here serves: lists under a title the apps that handle an intent and starts the one tapped.
package com.github.zawadz88.activitychooser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialActivityChooserActivity extends AppCompatActivity {
    static final String EXTRA_INTENT = "activity_chooser_intent";
    static final String EXTRA_TITLE = "activity_chooser_title";

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent().getParcelableExtra(EXTRA_INTENT);
        PackageManager pm = getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        List<String> labels = new ArrayList<>();
        for (ResolveInfo ri : activities) {
            labels.add(ri.loadLabel(pm).toString());
        }

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(20);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onActivityClicked(activities.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public void onActivityClicked(ResolveInfo activity) {
        Intent target = new Intent(intent);
        target.setClassName(activity.activityInfo.packageName, activity.activityInfo.name);
        startActivity(target);
        finish();
    }
}
