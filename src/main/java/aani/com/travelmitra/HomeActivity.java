/*
 * Serves as the app's start screen: it shows three tool tiles that open the flight search, trip or
 * car hire screens, counts launches in shared preferences, and makes sure a default currency is
 * stored. The typefaces are created in onCreate before initView, so the titles can be styled as
 * their views are looked up. When no currency is saved, changeCurrency offers the device locale's
 * currency in a bottom sheet, and chooseCurrencySheet shows the full list, whose pick comes back
 * through onItemClick. Both paths write the chosen code to the "currency" preference and dismiss
 * their own sheet.
 */
package aani.com.travelmitra;

import aani.com.carhire.Adapter.CurrencyAdapter;
import aani.com.carhire.CMainActivity;
import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.RateDialogUtils;
import aani.com.travelmitra.Utils.ShareUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mynameismidori.currencypicker.ExtendedCurrency;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.techhunt.preferencemanager.PreferenceManager;

import java.text.NumberFormat;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements CurrencyAdapter.Callbacks {
    private LinearLayout carHireTool,makeTrip,flightBookingTool;
    /**
     * Holds the preselected-currency sheet so its button handlers can dismiss it; being static, it
     * is shared by every instance of this activity.
     */
    private static BottomSheetDialog dialog;
    /**
     * The full-list sheet stays null until chooseCurrencySheet runs, which is why onItemClick
     * checks for null before dismissing.
     */
    private BottomSheetDialog currencyDialog=null;
    private FontUtils fontUtils;

    private Typeface typefaceBold;
    private Typeface typefaceMedium;

    private Typeface typefaceRegular;
    private AppCompatTextView tripTitle;
    private AppCompatTextView carTitle,flightTitle;
    private ImageView topHeader,moreAppTool;
    private RelativeLayout menu;

    private ImageView shareAppTool, rateAppTool;

    private TextView sloganText, appName;

    private RelativeLayout bottomMenus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These must be set before initView, because initView passes the bold typeface to
        // fontUtils for every title it finds.
        fontUtils=new FontUtils();
        typefaceBold= ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium= ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular= ApplyFontsUtils.applyRegularFont(this);
        setContentView(R.layout.activity_home);

        initView();
        // Keeps "inIntentLaunch" cycling through 0 to 5: a stored 5 goes back to 0, and any other
        // value goes up by one, so the launches give 1, 2, 3, 4, 5, 0, 1 and so on.
        if(PreferenceManager.getInstance().getInt("inIntentLaunch")==5)
        {
            PreferenceManager.getInstance().putInt("inIntentLaunch",0);
        }else {
            int count=PreferenceManager.getInstance().getInt("inIntentLaunch");
            ++count;
            PreferenceManager.getInstance().putInt("inIntentLaunch",count);
        }
        // Only a count above 3, for example 4, shows the rate dialog; the count is reset to 0
        // first, so the prompt waits until the value climbs past 3 again.
        if(PreferenceManager.getInstance().getInt("inAppLaunch")>3)
        {
            PreferenceManager.getInstance().putInt("inAppLaunch",0);
            RateDialogUtils.rateUS(HomeActivity.this);
        }

        // Mode 0 tells MainActivity to open on flight search; the intent is handed to
        // InterstialAdUtils.loadAd with this activity instead of being started here.
        flightBookingTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(HomeActivity.this,MainActivity.class);
                i.putExtra("mode",0);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                InterstialAdUtils.loadAd(HomeActivity.this,i);
            }
        });
        // Car hire goes to a separate activity, so no mode extra is added.
        carHireTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(HomeActivity.this, CMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                InterstialAdUtils.loadAd(HomeActivity.this,i);
            }
        });

        // Mode 2 makes MainActivity open on the trip screen and select the trip tab.
        makeTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HomeActivity.this, MainActivity.class);
                i.putExtra("mode",2);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                InterstialAdUtils.loadAd(HomeActivity.this,i);
            }
        });

        // An empty stored value means no currency has been chosen yet, so the prompt appears on
        // each launch until one is saved.
        if(PreferenceManager.getInstance().getString("currency").equals("")) {
            changeCurrency(HomeActivity.this);
        }


        shareAppTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rateAppTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.rateApp(HomeActivity.this);
            }
        });
        // A view keeps a single click listener, so this assignment is the one that runs when share
        // is tapped.
        shareAppTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareApp(HomeActivity.this);
            }
        });
        String slogan = "\"Traveling the globe, making dreams come true.\"";
        sloganText.setText(slogan);
    }

    /**
     * Looks up every view from activity_home and applies the bold typeface to the five text
     * labels; it relies on fontUtils and typefaceBold already being set.
     */
    private void initView() {
        carHireTool=findViewById(R.id.car_hire_tool);
        carTitle=findViewById(R.id.car_title);
        makeTrip=findViewById(R.id.make_trip);
        tripTitle=findViewById(R.id.trip_title);
        flightBookingTool=findViewById(R.id.flight_booking_tool);
        flightTitle=findViewById(R.id.flight_title);
        topHeader=findViewById(R.id.top_header);
        menu=findViewById(R.id.menu);

        shareAppTool = findViewById(R.id.share_app_tool);
        rateAppTool = findViewById(R.id.rate_app_tool);
        moreAppTool = findViewById(R.id.more_app_tool);

        sloganText = findViewById(R.id.slogan_text);
        appName = findViewById(R.id.app_name);

        bottomMenus = findViewById(R.id.bottom_menus);


        fontUtils.applyFontToView(carTitle,typefaceBold);
        fontUtils.applyFontToView(tripTitle,typefaceBold);
        fontUtils.applyFontToView(flightTitle,typefaceBold);
        fontUtils.applyFontToView(sloganText,typefaceBold);
        fontUtils.applyFontToView(appName,typefaceBold);

    }

    /**
     * Builds the confirm sheet for the locale currency. If the locale currency is found, Done
     * saves it, close dismisses without saving, and "change" switches to the full list.
     */
    public void changeCurrency(Activity activity) {
        View dialogv;
        ImageView closeBtn,currencyImage;
        AppCompatButton done,changeCurrency;
        TextView title,currencyName,currencyCode;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogv = inflater.inflate(R.layout.currency_default_bottom_sheet_dialog, null);

        dialog = new BottomSheetDialog(activity);
        // With cancel turned off, back and outside taps do nothing, so the sheet closes only
        // through its own buttons.
        dialog.setCancelable(false);

        changeCurrency=dialogv.findViewById(R.id.change_currency);
        done=dialogv.findViewById(R.id.done);
        title=dialogv.findViewById(R.id.default_title);
        currencyName=dialogv.findViewById(R.id.currency_name);
        currencyCode=dialogv.findViewById(R.id.currency_code);
        currencyImage=dialogv.findViewById(R.id.currency_image);
        closeBtn=dialogv.findViewById(R.id.closeBtn);

        // Preselect the currency of the device locale
        ExtendedCurrency currency = null;
        List<ExtendedCurrency> currencies = ExtendedCurrency.getAllCurrencies();
        // The currency instance follows the default locale, so a device set to a US locale yields
        // "USD", which is then matched against each code in the library's list.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        for (int i = 0; i < currencies.size(); i++) {
            if (format.getCurrency().getCurrencyCode().equals(currencies.get(i).getCode())) {
                currency=currencies.get(i);
                break;
            }
        }
        // A locale currency that is not in the list leaves nothing to preselect, so the full list
        // opens instead.
        if (currency == null) {
            chooseCurrencySheet();
            return;
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A copy that is never reassigned, so the anonymous Done handler can capture it.
        ExtendedCurrency finalCurrency = currency;
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the code makes the check in onCreate find a non-empty value, so the
                // prompt stops appearing on later launches.
                PreferenceManager.getInstance().putString("currency",finalCurrency.getCode());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        currencyName.setText(currency.getName());
        currencyCode.setText(currency.getCode());
        // NO_STORE keeps the loaded flag bitmap out of Picasso's memory cache.
        Picasso.get().load(currency.getFlag())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(currencyImage);

        fontUtils.applyFontToView(changeCurrency,typefaceMedium);
        fontUtils.applyFontToView(title,typefaceBold);
        fontUtils.applyFontToView( currencyName,typefaceBold);
        fontUtils.applyFontToView( currencyCode,typefaceRegular);


        // The confirm sheet is closed before the list opens, so only one sheet is on screen at a
        // time.
        changeCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseCurrencySheet();
            }
        });


        dialog.setContentView(dialogv);
        // With a transparent window background, only what the inflated layout draws itself is
        // visible around its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Shows every currency from the library in a scrolling list inside a sheet that cannot be
     * cancelled, so it stays open until a row is picked.
     */
    public void chooseCurrencySheet() {
        View view1;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view1 = inflater.inflate(R.layout.currency_bottom_sheet, null);
        currencyDialog = new BottomSheetDialog(HomeActivity.this);
        currencyDialog.setCancelable(false);
        currencyDialog.setContentView(view1);


        List<ExtendedCurrency> allCurrencies = ExtendedCurrency.getAllCurrencies();

        RecyclerView recyclerView=view1.findViewById(R.id.recycler_view);
        TextView currencyText=view1.findViewById(R.id.currency_text);
        fontUtils.applyFontToView(currencyText,typefaceBold);
        CurrencyAdapter adapter;
        // Passing this activity as the callbacks argument sends row taps back to onItemClick.
        adapter = new CurrencyAdapter(HomeActivity.this, allCurrencies,this);

        recyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        for (int i = 0; i < allCurrencies.size(); i++) {
            Log.e("chooseCurrencySheet",": "+allCurrencies.get(i).getCode());
        }
        currencyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (currencyDialog != null &&!currencyDialog.isShowing()) {
            currencyDialog.show();
        }
    }

    @Override
    public void onItemClick(ExtendedCurrency currency) {
        PreferenceManager.getInstance().putString("currency",currency.getCode());
        if (currencyDialog != null && currencyDialog.isShowing()) {
            currencyDialog.dismiss();
        }
    }
}
