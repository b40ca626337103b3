package live.livechannels.livechannels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    @Test
    public void startsOnHomeScreenWithNothingSaved() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.findViewById(R.id.toolbar));
        Button english = home.findViewById(R.id.english);
        assertEquals("English", english.getText().toString());
    }
}
