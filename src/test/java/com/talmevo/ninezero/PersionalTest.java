/*
 * Drives the personal info page through its UI against the test server. It covers loading the
 * logged-in user's info, edit mode with the city and area pickers, saving edits, choosing and
 * uploading an avatar, and failure messages. Each test logs in, opens the page from the main
 * screen's bottom bar and waits for a loaded field before acting, because the info arrives
 * asynchronously. In the avatar test, choosePhoto taps the head and a popup button and returns the
 * intent the page started. answer feeds an OK result back and returns the next intent started, and
 * Gallery is registered as the media provider that turns a picked content URI into a file path.
 */
package com.talmevo.ninezero;

import static com.talmevo.ninezero.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.talmevo.library.view.CircleImageView;
import com.talmevo.ninezero.activity.PersionalActivity;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Personal info: from the main screen's "my info", against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersionalTest {

	@Test
	public void myInfoShowsTheStoredUsersInfo() {
		loginAs(PHONE, PASSWORD);
		PersionalActivity page = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		// The nickname is filled only after the info answer arrives, so it serves as the readiness
		// signal before the other fields are read.
		waitFor(() -> "张三".equals(text(page, R.id.text_persional_nick_name_1)));
		assertEquals("9030440100001001", text(page, R.id.text_persional_oil_card));
		// The seeded user already has an oil card, so the button for reporting one stays hidden.
		assertEquals(View.GONE, page.findViewById(R.id.btn_persional_report_oil_card).getVisibility());
		assertEquals("520.00", text(page, R.id.text_persional_balance));
		assertEquals("广东省 广州 天河", text(page, R.id.text_persional_live_address));
		assertEquals("440106198201011234", text(page, R.id.text_persional_driving_license));
		assertEquals("男", text(page, R.id.edit_persional_sex));
		assertEquals(PHONE, text(page, R.id.text_persional_phone));
		// the answer is kept with the login's own fields
		UserEntity stored = LoginStore.loadUser(page);
		assertEquals("张三", stored.getNickname());
		assertEquals(PASSWORD, stored.getPassword());
		assertEquals("880001", stored.getDefaultCode());
	}

	@Test
	public void editModeChoosesCityThenArea() {
		loginAs(PHONE, PASSWORD);
		PersionalActivity page = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		waitFor(() -> "张三".equals(text(page, R.id.text_persional_nick_name_1)));
		// The title's right button toggles edit mode: this first tap swaps the sex text for radio
		// buttons and shows the address editor, with the stored sex already checked.
		click(page, R.id.img_head_right);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_persional_sex_radio).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.rl_persional_sex_text).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_persional_address_edit).getVisibility());
		assertTrue(((RadioButton) page.findViewById(R.id.rb_persional_male)).isChecked());

		// With no city chosen yet, tapping the area button only shows a toast and opens no picker.
		click(page, R.id.btn_persional_area);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		// Picking a city twice shows that a later choice replaces the earlier one; the button text
		// is the city name followed by the register_city string.
		pick(page, R.id.btn_persional_city, 5, 0);
		pick(page, R.id.btn_persional_city, 5, 1);
		assertEquals("深圳" + string(R.string.register_city), text(page, R.id.btn_persional_city));
		pick(page, R.id.btn_persional_area, 3, 1);
		assertEquals("南山" + string(R.string.register_distance), text(page, R.id.btn_persional_area));

		// the back key leaves edit mode first; the title back button then leaves the page
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both key down and up are sent so the page gets a whole back press; it only closes edit
		// mode and stays open.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, page.findViewById(R.id.rl_persional_sex_radio).getVisibility());
		assertFalse(page.isFinishing());
		click(page, R.id.btn_head_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void doneSavesTheEditsAndShowsThem() {
		// A fresh user is used so the saved nickname and address leave the seeded user, which
		// other tests read, unchanged.
		String phone = newUser(PASSWORD);
		loginAs(phone, PASSWORD);
		PersionalActivity page = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		// A new user has no oil card, so the report button turning visible marks the loaded info
		// here instead of the nickname.
		waitFor(() -> page.findViewById(R.id.btn_persional_report_oil_card).getVisibility() == View.VISIBLE);
		click(page, R.id.img_head_right);
		type(page, R.id.edit_persional_nick_name, "小明");
		type(page, R.id.edit_persional_address, "人民路1号");
		pick(page, R.id.btn_persional_city, 5, 2);
		pick(page, R.id.btn_persional_area, 2, 0);
		page.findViewById(R.id.rb_persional_male).performClick();
		// The second tap on the right button is the done action that sends the edits; the success
		// toast and the refreshed nickname confirm the server answered.
		click(page, R.id.img_head_right);
		waitForToast(string(R.string.persional_update_success));
		waitFor(() -> "小明".equals(text(page, R.id.text_persional_nick_name_1)));
		// The live address joins province, city and area with single spaces.
		assertEquals("广东省 珠海 香洲", text(page, R.id.text_persional_live_address));
		assertEquals("人民路1号", text(page, R.id.edit_persional_address));
		assertEquals("男", text(page, R.id.edit_persional_sex));
		assertEquals("小明", LoginStore.loadUser(page).getNickname());

		// logged in again, a new area stays through a later visit that changes only the nickname
		loginAs(phone, PASSWORD);
		// Opening the page again reloads the info from the server, so the nickname checked next
		// comes from the saved record.
		PersionalActivity again = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		waitFor(() -> "小明".equals(text(again, R.id.text_persional_nick_name_1)));
		click(again, R.id.img_head_right);
		pick(again, R.id.btn_persional_city, 5, 2);
		pick(again, R.id.btn_persional_area, 2, 1);
		click(again, R.id.img_head_right);
		waitFor(() -> "广东省 珠海 斗门".equals(text(again, R.id.text_persional_live_address)));
		// A third visit changes only the nickname; the address check after its save shows the area
		// saved on the previous visit survives.
		PersionalActivity later = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		waitFor(() -> "小明".equals(text(later, R.id.text_persional_nick_name_1)));
		click(later, R.id.img_head_right);
		type(later, R.id.edit_persional_nick_name, "小亮");
		click(later, R.id.img_head_right);
		waitFor(() -> "小亮".equals(text(later, R.id.text_persional_nick_name_1)));
		assertEquals("广东省 珠海 斗门", text(later, R.id.text_persional_live_address));
	}

	@Test
	public void avatarFromCameraOrGalleryIsScaledCroppedAndUploaded() throws Exception {
		loginAs(newUser(PASSWORD), PASSWORD);
		PersionalActivity page = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		waitFor(() -> page.findViewById(R.id.btn_persional_report_oil_card).getVisibility() == View.VISIBLE);
		CircleImageView head = (CircleImageView) page.findViewById(R.id.img_persional_head);
		// Before edit mode a tap on the head opens no photo popup.
		head.performClick();
		assertNull(latestPopup());
		click(page, R.id.img_head_right);

		// camera: the photo is scaled in place, then cropped
		Intent camera = choosePhoto(page, head, R.id.btn_photo_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The page names the file the camera must write through EXTRA_OUTPUT; the test writes a
		// 1200x1000 JPEG there as the camera would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writeImage(photo, 1200, 1000);
		// The camera result carries no data intent, so the page works from the file and then
		// starts a crop on that same file.
		Intent crop = answer(page, camera, null);
		assertEquals(Uri.fromFile(photo), crop.getData());
		assertEquals(60, crop.getIntExtra("outputX", 0));
		// The photo is rewritten in place at half size: 1200 wide becomes 600, below the crop's
		// 60-pixel output only in request, not in file.
		assertEquals(600, bounds(photo).outWidth);
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 60x60 image written to the crop output, followed by an OK result, makes the page show
		// a 60-wide bitmap on the head.
		writeImage(cropped, 60, 60);
		answer(page, crop, null);
		assertEquals(60, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

		// gallery: the picked image is copied into the app's folder, scaled and cropped
		File picked = new File(page.getFilesDir(), "gallery.jpg");
		writeImage(picked, 1000, 1000);
		ShadowContentResolver.registerProviderInternal("media", new Gallery(picked));
		Intent gallery = choosePhoto(page, head, R.id.btn_photo_local);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Id 7 is the one id Gallery answers with a row, so the page finds the file path and
		// starts a crop.
		crop = answer(page, gallery, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		File copy = new File(crop.getData().getPath());
		// The crop works on a copy in the app's folder: the copy is halved to 500 wide while the
		// picked 1000-wide file keeps its size.
		assertNotEquals(picked, copy);
		assertEquals(500, bounds(copy).outWidth);
		assertEquals(1000, bounds(picked).outWidth);
		// The crop output path is the same one the camera crop used, so it is overwritten with a
		// 70x70 image to tell the two avatars apart.
		writeImage(cropped, 70, 70);
		answer(page, crop, null);
		assertEquals(70, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		// an image the media store no longer holds is left alone
		assertNull(answer(page, choosePhoto(page, head, R.id.btn_photo_local),
				new Intent().setData(Uri.parse("content://media/external/images/media/8"))));

		// Tapping done sends the edits together with the current avatar.
		click(page, R.id.img_head_right);
		waitForToast(string(R.string.persional_update_success));
		// The server's user info gives the stored head image path; fetching it from the base URL
		// must yield exactly the bytes of the cropped file.
		UserEntity info = new Gson().fromJson(get(ApiUrls.getUserInfoUrl(LoginStore.loadUser(page).getId(), null)),
				UserEntity.class);
		try (InputStream in = new URL(ApiUrls.getBaseUrl() + info.getHeadImage()).openStream()) {
			assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
		}
		// After saving, the page loads the avatar again, so the wait checks the head still ends up
		// with the 70-wide bitmap.
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 70);
	}

	@Test
	public void failuresAreReported() {
		// The stored default code is replaced with one the server rejects, so both the info load
		// and the later save fail.
		UserEntity stale = loginAs(PHONE, PASSWORD);
		stale.setDefaultCode("000000");
		LoginStore.saveUser(RuntimeEnvironment.getApplication(), stale);
		PersionalActivity page = fromBottomBar(R.id.text_main_left, PersionalActivity.class);
		waitForToast(string(R.string.persional_get_info_failed));
		// The first tap enters edit mode and the second saves, which gives the update failure
		// toast.
		click(page, R.id.img_head_right);
		click(page, R.id.img_head_right);
		waitForToast(string(R.string.persional_update_failed));

		ConnectivityManager net = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the save stops with the no-network toast.
		shadowOf(net).setActiveNetworkInfo(null);
		click(page, R.id.img_head_right);
		click(page, R.id.img_head_right);
		waitForToast(string(R.string.no_net));
	}

	private static PopupWindow latestPopup() {
		// Returns the popup window last shown in the app, or null when none was.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the head, then a button of the photo popup, and returns the intent started for a result. */
	private static Intent choosePhoto(Activity page, View head, int button) {
		head.performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		// Choosing a button must close the popup before the started intent is read.
		assertFalse(popup.isShowing());
		return shadowOf(page).getNextStartedActivityForResult().intent;
	}

	/** Hands an OK result for the started intent back to the page; returns what the page starts next. */
	private static Intent answer(Activity page, Intent started, Intent data) {
		// The result is posted, so the main looper is idled to run the page's result handling; a
		// null return means the page started nothing, as for a gallery id the provider does not
		// know.
		shadowOf(page).receiveResult(started, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
		return next == null ? null : next.intent;
	}

	private static void writeImage(File file, int width, int height) throws Exception {
		// Camera and crop output paths may sit in folders that do not exist yet.
		file.getParentFile().mkdirs();
		// ImageIO.write returns false when no writer fits, so the assertion catches an unwritten
		// file; an RGB image without alpha suits the JPEG writer.
		assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file));
	}

	private static BitmapFactory.Options bounds(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is decoded, so outWidth and outHeight are filled without loading pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		return options;
	}

	/** The device's media store as the gallery answers it: the picked image's file path. */
	private static final class Gallery extends ContentProvider {
		/**
		 * The file whose path the query reports for id 7.
		 */
		private final File image;

		Gallery(File image) {
			this.image = image;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			// Any other id gets an empty cursor, which is how the page meets an image the media
			// store no longer holds.
			if (uri.getLastPathSegment().equals("7")) {
				cursor.addRow(new Object[] {image.getPath()});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The page only queries this provider, so the write operations change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
