// Stand-in for the Play Store's purchase screen, opened by PlayBillingService's buy intent: a plain page
// naming the product and its price. It takes no payment: leaving it (its cancel button or back) returns
// the billing result "user canceled" to the library.
package store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreScreen extends Activity
{
	public static final String EXTRA_PRODUCT = "store.product";

	/** The page's cancel button. */
	public Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		JSONObject product = PlayBillingService.product(getIntent().getStringExtra(EXTRA_PRODUCT));
		TextView text = new TextView(this);
		try
		{
			text.setText(product.getString("title") + "\n" + PlayBillingService.formattedPrice(product));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER);
		cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(v -> finish());
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundColor(Color.WHITE);
		page.addView(text);
		page.addView(cancel);
		setContentView(page);
		setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", PlayBillingService.USER_CANCELED)
				.putExtra("DEBUG_MESSAGE", "The user canceled the purchase."));
	}
}
