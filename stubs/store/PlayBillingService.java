// Stand-in for the Play Store's billing service (package com.android.vending, bound by the Play Billing
// library through the action com.android.vending.billing.InAppBillingService.BIND). Its binder answers the
// calls that the library makes for the app's flows, from the catalogue file beside it (catalogue.json: id,
// title, price, currency, and an ISO 8601 period for a subscription or none for a one-time product).
// A buy opens StoreScreen, which comes back unpaid; nothing is owned but what a test records.
package store;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayBillingService extends Service
{
	public static final String PACKAGE = "com.android.vending";
	public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	// The billing API's response codes.
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	static final int BILLING_UNAVAILABLE = 3;
	static final int ITEM_UNAVAILABLE = 4;

	private static File catalogue;
	/** Owned purchases by product id, as the store's purchase data (JSON). */
	private static final Map<String, String> owned = new ConcurrentHashMap<>();

	/** Reads the products from [file] from now on; nothing is owned. */
	public static void open(File file)
	{
		catalogue = file;
		owned.clear();
	}

	/** A test's own call: the store records [productId] as bought by the app and owned. */
	public static void recordPurchase(Context context, String productId)
	{
		JSONObject product = product(productId);
		if (product == null)
		{
			throw new IllegalArgumentException("not in the catalogue: " + productId);
		}
		try
		{
			String token = "token." + productId + "." + System.nanoTime();
			owned.put(productId, new JSONObject().put("orderId", "GPA." + token.hashCode())
					.put("packageName", context.getPackageName()).put("productId", productId)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("purchaseToken", token).put("quantity", 1)
					.put("autoRenewing", "subs".equals(typeOf(product)))
					.put("acknowledged", true).toString());
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The catalogue's entry for [id], or null. */
	static JSONObject product(String id)
	{
		try
		{
			JSONArray items = new JSONArray(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < items.length(); i++)
			{
				if (items.getJSONObject(i).getString("id").equals(id))
				{
					return items.getJSONObject(i);
				}
			}
			return null;
		}
		catch (IOException | JSONException e)
		{
			throw new IllegalStateException("catalogue " + catalogue, e);
		}
	}

	static String typeOf(JSONObject product)
	{
		return product.has("period") ? "subs" : "inapp";
	}

	/** The price as the store shows it, e.g. "$29.99". */
	static String formattedPrice(JSONObject product) throws JSONException
	{
		return Currency.getInstance(product.getString("currency")).getSymbol(Locale.US) + product.getString("price");
	}

	private static Bundle response(int code)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		bundle.putString("DEBUG_MESSAGE", code == OK ? "" : "Not answered by this store.");
		return bundle;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new Billing(this);
	}

	/** The service's binder; in-process, the library calls it directly. */
	static class Billing extends Binder implements zze
	{
		private final Context context;

		Billing(Context context)
		{
			this.context = context;
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		/** Billing supported (apiVersion, packageName, type): for subscriptions and one-time products. */
		@Override
		public int zzr(int apiVersion, String packageName, String type)
		{
			return "subs".equals(type) || "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
		}

		/** Product details (apiVersion, packageName, type, ITEM_ID_LIST, extra params): the catalogue's of that type. */
		@Override
		public Bundle zzl(int apiVersion, String packageName, String type, Bundle items, Bundle extraParams)
		{
			ArrayList<String> details = new ArrayList<>();
			try
			{
				for (String id : items.getStringArrayList("ITEM_ID_LIST"))
				{
					JSONObject product = product(id);
					if (product != null && typeOf(product).equals(type))
					{
						details.add(details(product, packageName).toString());
					}
				}
			}
			catch (JSONException e)
			{
				throw new IllegalStateException(e);
			}
			Bundle bundle = response(OK);
			bundle.putStringArrayList("DETAILS_LIST", details);
			return bundle;
		}

		private JSONObject details(JSONObject product, String packageName) throws JSONException
		{
			String id = product.getString("id");
			JSONObject price = new JSONObject().put("formattedPrice", formattedPrice(product))
					.put("priceAmountMicros", new BigDecimal(product.getString("price")).movePointRight(6).longValueExact())
					.put("priceCurrencyCode", product.getString("currency"));
			JSONObject details = new JSONObject().put("productId", id).put("type", typeOf(product))
					.put("title", product.getString("title")).put("name", product.getString("title"))
					.put("description", product.getString("title")).put("packageName", packageName);
			if (product.has("period"))
			{
				// One base plan with one phase: the full price, renewing every period.
				price.put("billingPeriod", product.getString("period")).put("recurrenceMode", 1);
				details.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
						.put("basePlanId", id.substring(id.lastIndexOf('.') + 1)).put("offerIdToken", "offer." + id)
						.put("pricingPhases", new JSONArray().put(price)).put("offerTags", new JSONArray())));
			}
			else
			{
				details.put("oneTimePurchaseOfferDetails", price);
			}
			return details;
		}

		/** Buy intent (apiVersion, packageName, product id, type, payload, extra params): the store's screen. */
		@Override
		public Bundle zzg(int apiVersion, String packageName, String sku, String type, String payload, Bundle extraParams)
		{
			JSONObject product = product(sku);
			if (product == null || !typeOf(product).equals(type))
			{
				return response(ITEM_UNAVAILABLE);
			}
			Intent screen = new Intent(context, StoreScreen.class).putExtra(StoreScreen.EXTRA_PRODUCT, sku);
			Bundle bundle = response(OK);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
			return bundle;
		}

		/** Owned purchases (apiVersion, packageName, type, continuation token, extra params): those recorded. */
		@Override
		public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams)
		{
			ArrayList<String> ids = new ArrayList<>();
			ArrayList<String> data = new ArrayList<>();
			ArrayList<String> signatures = new ArrayList<>();
			for (Map.Entry<String, String> purchase : owned.entrySet())
			{
				if (typeOf(product(purchase.getKey())).equals(type))
				{
					ids.add(purchase.getKey());
					data.add(purchase.getValue());
					signatures.add("");
				}
			}
			Bundle bundle = response(OK);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return bundle;
		}

		// The other calls of the interface: the app's flows don't reach them.

		@Override
		public int zza(int apiVersion, String packageName, String token)
		{
			return BILLING_UNAVAILABLE;
		}

		@Override
		public int zzc(int apiVersion, String packageName, String type, Bundle extraParams)
		{
			return BILLING_UNAVAILABLE;
		}

		@Override
		public Bundle zzd(int apiVersion, String packageName, String token, Bundle extraParams)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zze(int apiVersion, String packageName, String token, Bundle extraParams)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zzf(int apiVersion, String packageName, String sku, String type, String payload)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zzh(int apiVersion, String packageName, String type, String token, Bundle extraParams)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zzi(int apiVersion, String packageName, String type, String token)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zzk(int apiVersion, String packageName, String type, Bundle items)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams)
		{
			return response(BILLING_UNAVAILABLE);
		}

		@Override
		public void zzn(int apiVersion, String packageName, Bundle extraParams, zzg callback)
		{
		}
	}
}
