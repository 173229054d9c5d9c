/*
 * Activity shell built like the others in this package, differing only in the body class name it
 * passes to PTLoader.
 */
package com.talsavia.ptsdk.activity;

import com.talsavia.ptsdk.i.ICoreActivity;
import com.talsavia.ptsdk.i.PTExtActivity;
import com.talsavia.ptsdk.i.PTLoader;

public class GrapeFullBaseOriginalActivity extends PTExtActivity {

    @Override
    protected ICoreActivity loadBody() {
        // A body that overrides onCreate must still reach superOnCreate, or Android refuses to
        // start the activity.
        return PTLoader.loadIOpenActivity(this,
                "com.talsavia.ptsdk.proxy.CGrapeFullBaseOriginalActivity");
    }

}
