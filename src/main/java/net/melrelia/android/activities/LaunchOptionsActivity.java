/*
 * Lets the user pick a store to preview. A typed address is normalized and counts as valid only if
 * its first page of collections loads; the random button picks one of four built-in stores and
 * skips that check. On success the url goes to LaunchActivity as the "site_url" extra; on failure
 * an error is shown on the input. onResume prefills the last url that LaunchActivity saved.
 */
package net.melrelia.android.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.products.CollectionList;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LaunchOptionsActivity extends AppCompatActivity {
  EditText siteInput;
  String siteUrl;
  /**
   * siteValid holds the outcome of the latest lookup or random pick and decides which branch
   * onLookupFinished takes.
   */
  boolean siteValid, verifying;
  ProgressDialog progressDialog;
  Button randomButton;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch);

    // The custom dialog style is applied only on Lollipop and later; older versions get the
    // default dialog.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      progressDialog = new ProgressDialog(this, R.style.SnappDialogStyle);
    } else {
      progressDialog = new ProgressDialog(this);
    }

    progressDialog.setMessage(getString(R.string.preview_loading));
    siteInput = (EditText) findViewById(R.id.site);
    Button launchButton = (Button) findViewById(R.id.btn_launch);
    randomButton = (Button) findViewById(R.id.random_button);
    AppUtils.applyTypeface(launchButton);
    AppUtils.applyTypeface(randomButton);

    // Any editor action, such as the keyboard's done key, starts a lookup; returning true marks
    // the action handled.
    siteInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        startLookup();
        return true;
      }
    });

    launchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startLookup();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning here resets state and picks a new random store, which can
    // change the button label.
    SnappApplication.clearState();
    String saved = getSavedPreviewUrl();
    if (!TextUtils.isEmpty(saved)) {
      siteInput.setText(saved);
    }

    final Pair<String, String> pair = pickRandomStore();
    randomButton.setText(getString(R.string.launch_site, pair.second));
    randomButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The built-in store is trusted as valid without a network check.
        siteUrl = pair.first;
        siteValid = true;
        onLookupFinished();
      }
    });
  }

  final void startLookup() {
    // State and config are cleared so the lookup starts fresh; the dialog stays up until
    // onLookupFinished dismisses it.
    SnappApplication.clearState();
    SnappApplication.clearConfig();
    progressDialog.show();
    siteValid = false;
    verifying = false;

    siteUrl = siteInput.getText().toString();
    siteUrl = normalizeUrl(siteUrl);

    // the site counts as valid if its collections can be loaded
    SnappApplication.getApiForSite(siteUrl).getCollections(1, new Callback<CollectionList>() {
      @Override
      public void success(CollectionList collections, Response response) {
        onCollectionsLoaded(collections, response);
      }

      public void onCollectionsLoaded(CollectionList collections, Response response) {
        siteValid = true;
        onLookupFinished();
      }

      @Override
      public void failure(RetrofitError error) {
        siteValid = false;
        onLookupFinished();
      }
    });
  }

  /**
   * Runs for both outcomes and dismisses the dialog in each; this activity is not finished, so
   * back returns here.
   */
  final void onLookupFinished() {
    if (siteValid) {
      progressDialog.dismiss();
      Intent intent = new Intent(this, LaunchActivity.class);
      intent.putExtra("site_url", siteUrl);
      startActivity(intent);
    } else {
      progressDialog.dismiss();
      siteInput.setError(getString(R.string.not_a_shopify_site));
    }
  }

  private String normalizeUrl(String input) {
    input = input.replace("http://", "");
    input = input.replace("https://", "");
    if (input.endsWith("/")) {
      return input.substring(0, input.length() - 1);
    }
    return input;
  }

  private String getSavedPreviewUrl() {
    SharedPreferences state = SnappApplication.getContext().getSharedPreferences("state",
        Context.MODE_PRIVATE);
    // Returns null when nothing was saved, which onResume treats like an empty string.
    return state.getString("preview_url", null);
  }

  /**
   * Each pair is (host, label). Math.random() lies in [0,1), so random times 4 floors to 0 through
   * 3 and every index can come up; for example 0.6 gives 2.4, which is index 2, "Harbor Knits".
   */
  private Pair<String, String> pickRandomStore() {
    List<Pair<String, String>> options = new ArrayList<>();
    options.add(new Pair<>("sample-shop.example", "our test store"));
    options.add(new Pair<>("maple-goods.example", "Maple Goods"));
    options.add(new Pair<>("www.harbor-knits.example", "Harbor Knits"));
    options.add(new Pair<>("www.cedar-flasks.example", "Cedar Flasks"));

    return options.get((int) Math.floor(Math.random() * options.size()));
  }
}
