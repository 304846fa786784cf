/*
 * Drives a compass screen from the orientation and pressure sensors. The orientation listener
 * stores a normalized heading in targetAzimuth. A handler loop, updateRunnable, runs every 20 ms
 * and eases displayedAzimuth toward that heading along the shorter way round. Each tick it pushes
 * the result to CompassView and rebuilds the direction letter images and the degree digit images.
 * The pressure listener writes estimated altitude and pressure text. onResume registers the
 * listeners, clears paused and starts the loop. onPause sets paused, which stops the loop at its
 * next run, and unregisters the listeners.
 */
package com.oh.minitools.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import java.util.Locale;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.StringDecoder;

public class CompassActivity extends BaseActivity {

	public CompassView compassView;
	public View compassPanel;
	public TextView altitudeView;
	public TextView pressureView;
	public LinearLayout directionLayout;
	public LinearLayout angleLayout;
	public final Handler handler = new Handler();

	public SensorManager sensorManager;
	public Sensor orientationSensor;
	public Sensor pressureSensor;

	/**
	 * The heading currently drawn, kept in [0, 360). Only updateRunnable moves it toward
	 * targetAzimuth.
	 */
	public float displayedAzimuth;
	public float targetAzimuth;
	public AccelerateInterpolator interpolator;

	/**
	 * Stays true from onCreate until onResume. While it is true, updateRunnable neither draws nor
	 * reschedules itself.
	 */
	public boolean paused;

	/**
	 * Chooses between the localized direction images and also sets the order in which the letters
	 * are added.
	 */
	public boolean isChinese;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        displayedAzimuth = 0;
        targetAzimuth = 0;
        interpolator = new AccelerateInterpolator();
        paused = true;

		String language = Locale.getDefault().getLanguage();
		isChinese = TextUtils.equals(language, StringDecoder.decode(new byte[] {},new byte[] {}));

        compassPanel = findViewById(R.id.view_compass);
        compassView = findViewById(R.id.compass_pointer);
        altitudeView = findViewById(R.id.textview_altitude);
        pressureView = findViewById(R.id.textview_pressure);

        directionLayout = findViewById(R.id.layout_direction);
		angleLayout = findViewById(R.id.layout_angle);

        compassView.setImageResource(R.mipmap.compass_cn);

        // The decoded service name is cast to SensorManager, so it must name the sensor service or
        // this cast fails.
        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(new byte[] {},new byte[] {}));
		// Either sensor can be null on a device that lacks it. onResume and onPause check each one
		// before registering or unregistering its listener.
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home arrow closes the screen, and the item is still passed to super.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Worked example with displayed 350 and target 10. diff is -340, below -180, so 360 is added
	 * to get 20. Because |diff| > 1, direction becomes 1. direction never exceeds 1 in magnitude,
	 * so the step fraction stays 0.3. AccelerateInterpolator turns 0.3 into 0.09, so the step is
	 * 1.8 and displayed becomes 351.8, which wraps through 0 on later ticks. Each tick covers 9%
	 * of the remaining gap.
	 */
	public Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!(compassView == null || paused)) {
				if (!(displayedAzimuth == targetAzimuth)) {
					float roundDiff = 0;
					float diff = targetAzimuth - displayedAzimuth;
					if (diff > 180) {
						roundDiff -= 360;
					} else if (diff < -180) {
						roundDiff += 360;
					}
					diff += roundDiff;
					float direction = diff;
					if (Math.abs(diff) > 1) {
						if (diff > 0) {
							direction = 1;
						} else {
							direction = -1;
						}
					}

					float step = (Math.abs(direction) > 1) ? 0.4f : 0.3f;
					step = interpolator.getInterpolation(step) * diff;
					// Adding 720 before the modulo keeps the result non-negative for a negative
					// step near 0, because Java's % keeps the sign of the dividend.
					displayedAzimuth = (displayedAzimuth + step + 720) % 360;
					compassView.azimuth = displayedAzimuth;
					compassView.invalidate();
				}

				// Digits and letters are rebuilt every tick, even when nothing moved, because they
				// follow targetAzimuth rather than the eased value.
				createCompassNumber();
				handler.postDelayed(CompassActivity.this.updateRunnable, 20);
			}
		}
	};

	/**
	 * Uses the negated target heading. For example, target 300 gives (720 - 300) % 360 = 60. Each
	 * letter covers a 135-degree window, and the windows overlap, so one or two letters appear. At
	 * 60, N (below 67.5) and E (above 22.5) are both shown. Exact window edges such as 22.5 show
	 * only the neighbouring letter.
	 */
	private void createCompassNumber() {
    	ImageView imageView;
    	directionLayout.removeAllViews();
    	angleLayout.removeAllViews();

    	float azimuth = targetAzimuth * -1 + 720;
		azimuth = azimuth % 360;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView eView = null;
		ImageView wView = null;
		ImageView sView = null;
		ImageView nView = null;
		if (azimuth > 22.5 && azimuth < 157.5) {
			imageView = new ImageView(this);
			imageView.setImageResource(isChinese ? R.mipmap.e_cn : R.mipmap.e);
			imageView.setLayoutParams(lp);
			eView = imageView;
		}
		if (azimuth > 202.5 && azimuth < 337.5) {
			imageView = new ImageView(this);
			imageView.setImageResource(isChinese ? R.mipmap.w_cn : R.mipmap.w);
			imageView.setLayoutParams(lp);
			wView = imageView;
		}
		if (azimuth > 112.5 && azimuth < 247.5) {
			imageView = new ImageView(this);
			imageView.setImageResource(isChinese ? R.mipmap.s_cn : R.mipmap.s);
			imageView.setLayoutParams(lp);
			sView = imageView;
		}
		if (azimuth < 67.5 || azimuth > 292.5) {
			imageView = new ImageView(this);
			imageView.setImageResource(isChinese ? R.mipmap.n_cn : R.mipmap.n);
			imageView.setLayoutParams(lp);
			nView = imageView;
		}

		// The same letters are added in a different order per language, for example "东北" versus
		// "NE" for the same heading.
		if (isChinese) {
			if (eView != null) {
				directionLayout.addView(eView);
			}
			if (wView != null) {
				directionLayout.addView(wView);
			}
			if (sView != null) {
				directionLayout.addView(sView);
			}
			if (nView != null) {
				directionLayout.addView(nView);
			}
		} else {
			if (sView != null) {
				directionLayout.addView(sView);
			}
			if (nView != null) {
				directionLayout.addView(nView);
			}
			if (eView != null) {
				directionLayout.addView(eView);
			}
			if (wView != null) {
				directionLayout.addView(wView);
			}
		}

		// Splits the whole degrees into digit images without leading zeros. 60 gives 6 and 0. 5
		// gives just 5. 105 gives 1, then tens 0 (kept because number is non-zero), then 5. A
		// degree sign image follows the digits.
		int angle = (int) azimuth;
		int number = 0;
		if (angle >= 100) {
			number = angle / 100;
			angle = angle % 100;
			angleLayout.addView(createDigitImage(number));
		}

		if (angle >= 10 || number != 0) {
			number = angle / 10;
			angle = angle % 10;
			angleLayout.addView(createDigitImage(number));
		}

		number = angle;
		angleLayout.addView(createDigitImage(number));

		imageView = new ImageView(this);
		imageView.setImageResource(R.mipmap.degree);
		imageView.setLayoutParams(lp);
		angleLayout.addView(imageView);
	}

	/**
	 * Digits outside 0 to 9 leave the image without a drawable. The callers only pass single
	 * digits.
	 */
	public final ImageView createDigitImage(int number) {
		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		switch (number) {
			case 0:
				imageView.setImageResource(R.mipmap.number_0);
				break;
			case 1:
				imageView.setImageResource(R.mipmap.number_1);
				break;
			case 2:
				imageView.setImageResource(R.mipmap.number_2);
				break;
			case 3:
				imageView.setImageResource(R.mipmap.number_3);
				break;
			case 4:
				imageView.setImageResource(R.mipmap.number_4);
				break;
			case 5:
				imageView.setImageResource(R.mipmap.number_5);
				break;
			case 6:
				imageView.setImageResource(R.mipmap.number_6);
				break;
			case 7:
				imageView.setImageResource(R.mipmap.number_7);
				break;
			case 8:
				imageView.setImageResource(R.mipmap.number_8);
				break;
			case 9:
				imageView.setImageResource(R.mipmap.number_9);
				break;
		}
		imageView.setLayoutParams(lp);
		return imageView;
	}

	@Override
    public void onPause() {
        super.onPause();

        // A post that is already pending still runs once, sees paused and does not reschedule,
        // which ends the loop.
        paused = true;

        // unregister listener
        if (orientationSensor != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        if (pressureSensor != null) {
			sensorManager.unregisterListener(pressureListener);
		}
    }

	@Override
	public void onResume() {
		super.onResume();

		if (orientationSensor != null) {
			sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
		}

		if (pressureSensor != null) {
			sensorManager.registerListener(pressureListener, pressureSensor, SensorManager.SENSOR_DELAY_GAME);
		}

		paused = false;
		// Restarts the loop after a pause. updateRunnable then keeps reposting itself every 20 ms.
		handler.postDelayed(updateRunnable, 20);
	}

	public SensorEventListener orientationListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// The sensor's first value is negated and wrapped into [0, 360). For example, 90
			// becomes -90 and then (-90 + 720) % 360 = 270.
			float azimuth = event.values[0] * -1;
			targetAzimuth = normalizeDegrees(CompassActivity.this, azimuth);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public SensorEventListener pressureListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Estimates altitude from the drop below 1013.25 hPa at roughly 12.7 hPa per 100 m,
			// truncated to an int. For example, 1000 hPa gives 13.25 * 100 / 12.7 ≈ 104.3, shown
			// as 104. The pressure text shows the reading divided by 10.
			int meter = (int) ((1013.25f - event.values[0]) * 100 / 12.7f);
			altitudeView.setText(getString(R.string.altitude, meter));
			pressureView.setText(getString(R.string.pressure, event.values[0] / 10));
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	};

	/**
	 * The activity argument is ignored. Adding 720 first maps any input from -720 upward into [0,
	 * 360).
	 */
	public static float normalizeDegrees(CompassActivity activity, float rads) {
		return (rads + 720) % 360;
	}
}
