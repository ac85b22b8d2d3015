package com.dratefen;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dratefen.act.Loading;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.io.FileOutputStream;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test public void start() throws Exception {
    TestSupport.setUp();
    Activity a = Robolectric.buildActivity(Loading.class).setup().get();
    ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    Intent i = Shadows.shadowOf(a).getNextStartedActivity();
    Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().visible().get();
    System.out.println("Screen: " + screen.getClass().getName());
    print(screen.getWindow().getDecorView());
    View root = screen.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    root.draw(new Canvas(bmp));
    try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
    System.out.println("Saved target/start.png");
  }
  static void print(View v) {
    if (v instanceof TextView) { TextView t = (TextView) v; System.out.println("  " + v.getClass().getSimpleName() + ": " + t.getText() + (t.getHint() != null ? " (" + t.getHint() + ")" : "")); }
    if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k));
  }
}
