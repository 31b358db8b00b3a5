package com.lordania.d1;

import android.support.design.widget.BottomNavigationView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void startShowsTheBoardWithItsTwentyEightTiles() throws Exception {
        MainActivity activity = Screens.launch().get();

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_board, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof BoardFragment);
        int tiles = 0;
        for (int high = 0; high <= 6; high++) {
            for (int low = 0; low <= high; low++) {
                int id = activity.getResources().getIdentifier("iv_" + high + low, "id", "com.lordania.d1");
                if (activity.findViewById(id) instanceof ImageView && activity.findViewById(id).isShown()) tiles++;
            }
        }
        assertEquals(28, tiles);
    }
}
