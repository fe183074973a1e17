/*
 * Follows the app's launch from the manifest's launcher intent: it checks that the intent names
 * WelcomeActivity, that building that screen starts MainService, and that the screen then starts
 * MainActivity and finishes itself. The main screen is then opened and its circle menu labels are
 * gathered with texts and compared with the CircleMenuItems array. Once the banner is visible, the
 * title, menu and bottom bar texts are printed.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.ninezero.activity.MainActivity;
import com.talmevo.ninezero.activity.WelcomeActivity;
import com.talmevo.ninezero.service.MainService;
import com.talmevo.ninezero.view.CircleMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as its user starts it: the launcher activity of the manifest, against the
 * replacement server. Run alone (see README), it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherHandsOverToMainScreenWithItsMenu() {
		AppTestSupport.server();
		// The intent comes from the package manager, so the test follows whatever activity the
		// manifest marks as launcher rather than naming one itself.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// getNextStartedService takes the first recorded service start, so MainService must be the
		// first service the welcome screen starts while setup() runs it through create, start and
		// resume.
		assertEquals(MainService.class.getName(),
				shadowOf(welcome).getNextStartedService().getComponent().getClassName());

		Intent next = AppTestSupport.waitForStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A finishing welcome screen leaves the back stack, so pressing back on the main screen
		// does not return to it.
		assertTrue(welcome.isFinishing());
		MainActivity main = AppTestSupport.open(next);

		CircleMenuLayout menu = (CircleMenuLayout) main.findViewById(R.id.cml_main_menu);
		List<String> names = new ArrayList<>();
		// Child 0 is skipped, so the list holds getChildCount() - 1 labels, and they must match
		// the array item for item and in order.
		for (int i = 1; i < menu.getChildCount(); i++) {
			names.add(texts((ViewGroup) menu.getChildAt(i)));
		}
		assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.CircleMenuItems)), names);
		waitFor(() -> main.findViewById(R.id.vp_main_banner).getVisibility() == android.view.View.VISIBLE);

		System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.text_head_title)).getText());
		System.out.println("  menu: " + names);
		System.out.println("  bottom bar: " + ((TextView) main.findViewById(R.id.text_main_left)).getText()
				+ " | " + ((TextView) main.findViewById(R.id.text_main_mid)).getText()
				+ " | " + ((TextView) main.findViewById(R.id.text_main_right)).getText());
	}

	/**
	 * Joins the texts of the group's direct TextView children in child order. TextViews nested in
	 * deeper groups are not read, and a group with none gives an empty string.
	 */
	private static String texts(ViewGroup group) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TextView) {
				text.append(((TextView) group.getChildAt(i)).getText());
			}
		}
		return text.toString();
	}
}
