/*
 * Robolectric tests that check the generated resource ids against the application's resources as
 * the test runtime loads them. Each test reads the same application, its info and its resources,
 * then asserts resource names, launcher identity, theme attributes, splash and dev-server values,
 * and bundled assets. The theme tests share one helper that applies a style to a fresh theme and
 * checks where an attribute resolves.
 */
package com.lormerel.esoaipasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ApplicationInfo info = app.getApplicationInfo();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getFields()) {
        // Style field names use underscores where the resource name has dots, so the field
        // Theme_App_SplashScreen must resolve to the name Theme.App.SplashScreen.
        String name = type == R.style.class ? f.getName().replace('_', '.') : f.getName();
        assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + name,
            res.getResourceName(f.getInt(null)));
      }
    }
  }

  @Test
  public void appIdentity() {
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
  }

  @Test
  public void appTheme() {
    int style = R.style.AppTheme;
    assertEquals(style, info.theme);
    assertSets(style, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertSets(style, android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark);
    assertSets(style, android.R.attr.editTextBackground, R.drawable.rn_edit_text_material);
  }

  @Test
  public void splashScreen() {
    int style = R.style.Theme_App_SplashScreen;
    assertSets(style, android.R.attr.windowBackground, R.color.splashscreen_background);
    assertSets(style, android.R.attr.windowSplashscreenContent, R.drawable.splashscreen_logo);
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssetsAreTheServedFiles() throws Exception {
    for (Field f : R.raw.class.getFields()) {
      // Only raw entries whose field names begin with node_modules are checked; each must start
      // with this big-endian four-byte value.
      if (f.getName().startsWith("node_modules")) {
        assertEquals(0x10000, new DataInputStream(res.openRawResource(f.getInt(null))).readInt());
      }
    }
    for (Field f : R.drawable.class.getFields()) {
      if (f.getName().startsWith("node_modules")) {
        // A width above 1 rejects a 1x1 placeholder image.
        assertTrue(res.getDrawable(f.getInt(null), null).getIntrinsicWidth() > 1);
      }
    }
  }

  /**
   * A new theme per call keeps styles applied by earlier assertions from leaking in; with
   * resolveRefs true, resourceId is the resource the attribute finally points to.
   */
  private void assertSets(int style, int attribute, int id) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attribute, value, true));
    assertEquals(id, value.resourceId);
  }
}
