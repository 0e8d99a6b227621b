package com.zaldevex.literature;

import com.zaldevex.literature.activity.LinkLabelActivity;
import com.zaldevex.literature.activity.LoadingActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTestBase {
    @Test
    public void firstRunReachesLabels() {
        start(LoadingActivity.class, null);
        assertNotNull(next(LinkLabelActivity.class));
    }
}
