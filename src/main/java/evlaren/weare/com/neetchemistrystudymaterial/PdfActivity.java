/*
 * Shows one PDF chapter from the app's assets, remembers the last page read for each chapter, and
 * offers an interstitial ad at page intervals. onCreate takes the asset name from the intent's
 * "message" extra and picks adInterval from it. It then uses a per-chapter preferences file to
 * decide whether to ask about resuming, and loads ads and the PDF only while online. Three loaders
 * differ only in the start page: currentPage, bookPage or resumePage. onPageChanged tracks the
 * page, updates the title and prompts for an ad when the page passes adThresholdPage. onPause,
 * onStop, onDestroy and onBackPressed save bookPage as the resume point.
 */
package evlaren.weare.com.neetchemistrystudymaterial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class PdfActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {

	PDFView pdfView;
	/**
	 * Overwritten in onCreate with the extra; it is also the asset path handed to every loader.
	 */
	public static String pdfName = "gkbihar.pdf";
	public static String chapterTitle = "NEET CHEMISTRY";
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * currentPage is the start page for loadPdfAtCurrentPage and the page tested for ads, and it
	 * changes only while online. bookPage follows every page change and is the value saved.
	 * resumePage holds the saved page parsed at startup.
	 */
	Integer currentPage = 0;
	Integer bookPage = 0;
	Integer resumePage = 0;

	/**
	 * Static, so it outlives a single page callback. It is reset to 0 in onDestroy so each opening
	 * of a chapter starts counting ads from page 0.
	 */
	static int adThresholdPage = 0;
	private AdView adView;
	private InterstitialAd interstitialAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_main);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The caller must supply a "message" extra naming the PDF asset; getExtras returns null
		// when the intent has no extras.
		pdfName = extras.getString("message");

		// Sets how many pages lie between ad prompts. For example, "c3.pdf" gives 4, "c8.pdf"
		// gives 2, and an unlisted name such as "c7.pdf" falls to 11. Names containing "c5" or
		// "c6" match by substring rather than exact name.
		if(pdfName.equalsIgnoreCase("c1.pdf") || pdfName.equalsIgnoreCase("c2.pdf")
		|| pdfName.contains("c5")|| pdfName.contains("c6")|| pdfName.equalsIgnoreCase("c10.pdf")
		|| pdfName.equalsIgnoreCase("c11.pdf")|| pdfName.equalsIgnoreCase("c15.pdf")
		|| pdfName.equalsIgnoreCase("c16.pdf")
		|| pdfName.equalsIgnoreCase("c17.pdf")|| pdfName.equalsIgnoreCase("c18.pdf"))
		{
			adInterval = 5;
		}
		else if(pdfName.equalsIgnoreCase("c3.pdf")
		){
			adInterval = 4;
		}
		else if(pdfName.equalsIgnoreCase("c8.pdf") || pdfName.equalsIgnoreCase("c14.pdf")
		|| pdfName.equalsIgnoreCase("c14.pdf")|| pdfName.equalsIgnoreCase("c19.pdf")){
			adInterval = 2;
		}
		else if(pdfName.equalsIgnoreCase("c20.pdf")){
			adInterval = 4;
		}
		else {
			adInterval = 11;
		}

		// Each chapter keeps its own preferences. On its first opening "Book" is absent, so the page
		// is seeded to "0" and "notset" is marked. This guarantees the later read of "notset" finds
		// a value.
		prefs = getSharedPreferences("MyBookPrefs" + pdfName, Context.MODE_PRIVATE);
		String restoredText = prefs.getString("Book", null);
		if (restoredText == null) {
			prefsEditor = prefs.edit();
			prefsEditor.putString("Book", "0");
			prefsEditor.putString("notset","notset");
			prefsEditor.apply();
			prefsEditor.commit();
		}

		// "notset" equals "notset" only until one of the save methods writes "done". After that,
		// the else branch parses the saved page; leaving on page index 7 stores "7", and the next
		// opening gets resumePage 7.
		String notset =  prefs.getString("notset", null);
		if(notset.equalsIgnoreCase("notset")) {
			prefsEditor = prefs.edit();
			prefsEditor.putString("Book", "0");
			prefsEditor.putString("notset","done");
			prefsEditor.commit();
		}
		else{
			String resumeText = prefs.getString("Book", null);
			resumePage = Integer.parseInt(resumeText);
			// The dialog does not block onCreate, so the PDF is first loaded below at currentPage.
			// Choosing Yes then reloads it at resumePage.
			showResumeDialog();
		}

		// Even though the PDF is a local asset, neither the ads nor the document load without a
		// network; the dialog's Close button retries.
		if(isOnline())
		{
			loadAds();

			pdfView = findViewById(R.id.pdfView);
			loadPdfAtCurrentPage(pdfName);
		}
		else
		{
			showNoInternetDialog();
		}

	}




	/*
	* Initialises the ad SDK and loads the banner and an interstitial
	* **/
	private void loadAds()
	{
		//adMob integration
		MobileAds.initialize(this, getString(R.string.admobappid));
		// Look up the AdView as a resource and load a request.
		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		//interstitialads

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		// onPageChanged shows this interstitial, and each time one closes it replaces the field
		// with a newly loaded one.
		interstitialAd.setAdUnitId(getString(R.string.admobinter));

		// Create ad request.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
	}

	private  boolean isOnline() {
		// Returns true only when there is an active network and it reports itself connected; every
		// load and page change checks this.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	private void showNoInternetDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so Close is the only way out. If the device is still
		// offline, Close opens a new copy, and this repeats until a connection appears.
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder
				.setTitle("Internet Connectivity !");
		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Switch on internet to download contents and click Close!")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


								if(isOnline())
								{
									dialog.dismiss();
									loadAds();
									pdfView = findViewById(R.id.pdfView);
									loadPdfAtCurrentPage(pdfName);
								}
								else
								{
									showNoInternetDialog();
								}

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	/**
	 * Same retry loop, but once online it reloads at bookPage and does not call loadAds again;
	 * page changes that happen offline use it.
	 */
	private void showNoInternetDialogForBookPage() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder
				.setTitle("Internet Connectivity !");
		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Switch on internet to download contents and click Close!")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


								if(isOnline())
								{
									dialog.dismiss();
									pdfView = findViewById(R.id.pdfView);
									loadPdfAtBookPage(pdfName);
								}
								else
								{
									showNoInternetDialogForBookPage();
								}

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	private void showResumeDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder
				.setTitle("Start from where you left!");
		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Do you want to resume from where you left?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


								if(isOnline())
								{
									dialog.dismiss();
									pdfView = findViewById(R.id.pdfView);
									loadPdfAtResumePage(pdfName);
								}
								else
								{
									// If the device is offline, this falls back to the general
									// retry dialog, whose Close reloads at currentPage rather than
									// resumePage.
									showNoInternetDialog();
								}

							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// "No" reloads at currentPage, which is still 0 at this point, so
								// reading restarts from the first page.
								pdfView = findViewById(R.id.pdfView);
								loadPdfAtCurrentPage(pdfName);
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}



	/**
	 * Visits the bookmark tree depth-first, adding one "-" to tabs per level: top-level entries
	 * get "-" and their children "--". It returns nothing, and it stops at once when offline.
	 */
	public void addOutlineEntries(List<PdfDocument.Bookmark> tableOfContents,String tabs) {
		if(isOnline()) {
			for (PdfDocument.Bookmark bookmark : tableOfContents) {
				if (bookmark.hasChildren()) {
					addOutlineEntries(bookmark.getChildren(), tabs + "-");
				}
			}
		}
	}

	@Override
	public void loadComplete(int nbPages)
	{
		if(isOnline())
		{
			// Registered through onLoad in each loader, so this runs after every load or reload of
			// the document.
			pdfView.getDocumentMeta();

			List<PdfDocument.Bookmark> bookmarks = pdfView.getTableOfContents();
			String tabs = "-";
			addOutlineEntries(bookmarks, tabs);
		}
		else
		{
			showNoInternetDialog();
		}
	}

	int adInterval = 0;
	@Override
	public void onPageChanged(int page, int pageCount) {
		// Set before the online check so that the saved resume point follows the reader even while
		// offline.
		bookPage = page;
		if(isOnline()) {
			currentPage = page;
			// page is zero-based and the title shows it one-based: index 4 of a 20-page document
			// reads "Page: 5 / 20".
			int displayedPage = page + 1;
			this.setTitle(String.format("%s    Page: %s / %s", chapterTitle, displayedPage, pageCount));
			// Offer an interstitial every adInterval pages beyond the last threshold
			if(currentPage !=0) {
				if(currentPage % adInterval == 0){
					if (adThresholdPage != currentPage) {
						if (adThresholdPage >= 0) {
							if (currentPage > adThresholdPage) {
								Log.v("APP", "pageNumber" + currentPage);
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
								// The prompt cannot be cancelled; its single button runs the ad
								// logic below.
								alertDialogBuilder.setCancelable(false);

								alertDialogBuilder
										.setTitle("Loading ad's while fetching content from server!");
								// set dialog message
								alertDialogBuilder
										.setMessage(
												"Content will download after the ad!")
										.setPositiveButton("Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {


														// The online and offline branches run the same
														// steps.
														if(isOnline()){
															dialog.dismiss();
															// The threshold test is repeated here because
															// currentPage may have changed while the prompt was
															// open.
															if(interstitialAd.isLoaded()){
																if (adThresholdPage >= 0) {
																	if (currentPage > adThresholdPage) {
																		interstitialAd.show();
																		// The threshold moves up by one interval, not to
																		// currentPage. With interval 5, jumping to page 15
																		// before the first ad moves it from 0 to 5, so
																		// reaching page 15 again still prompts.
																		adThresholdPage = adThresholdPage + adInterval;
																		// The listener is set after show(). On close it
																		// swaps in a new InterstitialAd and starts loading
																		// it, so a later prompt has an ad ready.
																		interstitialAd.setAdListener(new AdListener() {
																			@Override
																			public void onAdClosed() {
																				interstitialAd = new InterstitialAd(PdfActivity.this);
																				interstitialAd.setAdUnitId(getString(R.string.admobinter));
																				interstitialAd.loadAd(new AdRequest.Builder().build());
																			}
																		});
																	}
																}
															}else {
																// When no ad has loaded yet, the threshold stays
																// unchanged, so the next qualifying page prompts
																// again.
																interstitialAd.setAdListener(new AdListener() {
																	@Override
																	public void onAdClosed() {
																		interstitialAd = new InterstitialAd(PdfActivity.this);
																		interstitialAd.setAdUnitId(getString(R.string.admobinter));
																		interstitialAd.loadAd(new AdRequest.Builder().build());
																	}
																});
															}
														}else {
															dialog.dismiss();
															if(interstitialAd.isLoaded()){
																if (adThresholdPage >= 0) {
																	if (currentPage > adThresholdPage) {
																		interstitialAd.show();
																		adThresholdPage = adThresholdPage + adInterval;
																		interstitialAd.setAdListener(new AdListener() {
																			@Override
																			public void onAdClosed() {
																				interstitialAd = new InterstitialAd(PdfActivity.this);
																				interstitialAd.setAdUnitId(getString(R.string.admobinter));
																				interstitialAd.loadAd(new AdRequest.Builder().build());
																			}
																		});
																	}
																}
															}else {
																interstitialAd.setAdListener(new AdListener() {
																	@Override
																	public void onAdClosed() {
																		interstitialAd = new InterstitialAd(PdfActivity.this);
																		interstitialAd.setAdUnitId(getString(R.string.admobinter));
																		interstitialAd.loadAd(new AdRequest.Builder().build());
																	}
																});
															}
														}

													}
												});
								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();

								// show it
								alertDialog.show();
							}
						}
					}
				}
			}
		}
		else
		{
			// The retry dialog reloads at bookPage, which was already set to the page just
			// reached.
			showNoInternetDialogForBookPage();
		}
	}

	@Override
	protected void onDestroy()
	{
		adThresholdPage =0;
		// Saves the last viewed page and marks "notset" as "done" so the chapter's next opening
		// offers to resume. The same write repeats in onPause, onStop and onBackPressed, so
		// whichever runs last wins.
		prefsEditor = prefs.edit();
		prefsEditor.putString("Book", bookPage.toString());
		prefsEditor.putString("notset","done");
		// commit writes synchronously, so the page is on disk before super.onDestroy returns.
		prefsEditor.commit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// commit writes synchronously on the main thread, so the page is stored before the
		// activity may be stopped or killed after pausing.
		prefsEditor = prefs.edit();
		prefsEditor.putString("Book", bookPage.toString());
		prefsEditor.putString("notset","done");
		prefsEditor.commit();
		super.onPause();
	}

	@Override
	protected void onStop() {
		prefsEditor = prefs.edit();
		prefsEditor.putString("Book", bookPage.toString());
		prefsEditor.putString("notset","done");
		prefsEditor.commit();

		super.onStop();
	}

	/*
	* Loads the pdf titled pdfName starting at page currentPage
	* **/
	private void loadPdfAtCurrentPage(String pdfName)
	{
		// defaultPage is zero-based. This load reports page changes to onPageChanged and
		// completion to loadComplete.
		PDFView.Configurator configurator = pdfView.fromAsset(pdfName)
				.defaultPage(currentPage);

		configurator.enableSwipe(true);
		configurator.enableDoubletap(true);
		configurator.swipeHorizontal(false);
		// The document password comes from the native method backed by the library that the static
		// block loads.
		configurator.password(stringFromJNI());
		configurator.enableAntialiasing(true);
		configurator.onPageChange(this);
		configurator.enableAnnotationRendering(true);
		configurator.onLoad(this);
		configurator.scrollHandle(new DefaultScrollHandle(this));
		configurator.load();
	}

	/*
	* Loads the pdf titled pdfName starting at page bookPage
	* **/
	private void loadPdfAtBookPage(String pdfName)
	{
		// Same configuration as loadPdfAtCurrentPage, starting at bookPage.
		PDFView.Configurator configurator = pdfView.fromAsset(pdfName)
				.defaultPage(bookPage);

		configurator.enableSwipe(true);
		configurator.enableDoubletap(true);
		configurator.swipeHorizontal(false);
		configurator.password(stringFromJNI());
		configurator.onPageChange(this);
		configurator.enableAnnotationRendering(true);
		configurator.enableAntialiasing(true);
		configurator.onLoad(this);
		configurator.scrollHandle(new DefaultScrollHandle(this));
		configurator.load();
	}

	/*
	* Loads the pdf titled pdfName starting at page resumePage
	* **/
	private void loadPdfAtResumePage(String pdfName)
	{
		// Same configuration again, starting at the page read from preferences in onCreate.
		PDFView.Configurator configurator = pdfView.fromAsset(pdfName)
				.defaultPage(resumePage);

		configurator.enableSwipe(true);
		configurator.enableDoubletap(true);
		configurator.swipeHorizontal(false);
		configurator.onPageChange(this);
		configurator.enableAnnotationRendering(true);
		configurator.password(stringFromJNI());
		configurator.enableAntialiasing(true);
		configurator.onLoad(this);
		configurator.scrollHandle(new DefaultScrollHandle(this));
		configurator.load();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the menu, but this code adds no items to it.
		return true;
	}

	/**
	 * Implemented in the "native-lib" library, which the static block loads when the class
	 * initialises, before any instance can call this.
	 */
	public native String stringFromJNI();
	@Override
	public void onBackPressed()
	{
		// The page is saved before super.onBackPressed finishes the activity.
		prefsEditor = prefs.edit();
		prefsEditor.putString("Book", bookPage.toString());
		prefsEditor.putString("notset","done");
		prefsEditor.commit();
		super.onBackPressed();
	}
	static
	{
		// Runs once at class initialisation; if the library cannot be found, it throws
		// UnsatisfiedLinkError.
		System.loadLibrary("native-lib");
	}



}
