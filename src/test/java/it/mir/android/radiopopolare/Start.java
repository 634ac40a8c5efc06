package it.mir.android.radiopopolare;

import android.view.View;
import android.widget.TextView;

import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its users do, with Robolectric as the host: `mvn -B test -Dtest=Start`.
 * Prints what the ON AIR page shows once the API has answered and the live stream has started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.launch().get();
        AppHost.idleUntil(() -> activity.getPalinsesti() != null);
        AppHost.idleFor(3000);
        View page = AppHost.<android.support.v4.app.Fragment>page(activity, MyFragmentManager.PAGES.ONAIR).getView();
        for (int id : new int[] {R.id.txt_title, R.id.txt_date, R.id.txt_description, R.id.txt_banner_title, R.id.txt_banner_body}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) page.findViewById(id)).getText());
        }
        System.out.println("playing: " + activity.isAudioPlayerPlaying() + " (" + activity.getMediaPlayerCurrentPlay() + ")");
    }
}
