/*
 * Robolectric tests for the public quote lists, the quote detail, the user's own quote lists,
 * quick re-publish and the add-quote form, plus a direct check of the SAX reader on
 * quoted_price_info.xml. Every test starts at home with the static login ID and service flag
 * cleared. Screen contents are read by rendering each adapter row. Screens that load in the
 * background are awaited with loaded or waitFor. Tests that publish read back quotes.get(0) from
 * the test service as the newest quote. The users huadong and nanfang come from that service's
 * data and are given the service flag before use.
 */
package com.norvevia;

import static com.norvevia.Screens.choose;
import static com.norvevia.Screens.click;
import static com.norvevia.Screens.clickRow;
import static com.norvevia.Screens.dialog;
import static com.norvevia.Screens.dialogText;
import static com.norvevia.Screens.follow;
import static com.norvevia.Screens.loaded;
import static com.norvevia.Screens.logIn;
import static com.norvevia.Screens.service;
import static com.norvevia.Screens.tile;
import static com.norvevia.Screens.type;
import static com.norvevia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvevia.aisu.R;
import com.norvevia.db.SAX_quoted_proce_info_xml;
import com.norvevia.ui.AiSuMain_Activity;
import com.norvevia.ui.MY_AddQuote_Activity;
import com.norvevia.ui.MY_AddQuote_Activity_detail;
import com.norvevia.ui.MY_QuotePrices_User;
import com.norvevia.ui.MY_Quote_Main_Activity;
import com.norvevia.ui.Register_main_Activity;
import com.norvevia.ui.UsersLogin_main_Activity;
import com.norvevia.util.Norvevia_UserInfo_NetHelps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 to 9: public quote lists, quote detail, my quotes, quick re-publish, adding a quote. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

	private Activity home;

	@Before
	public void startAtHome() {
		// Both fields are static, so a login or service flag left by an earlier test would
		// otherwise open the user-only screens.
		UsersLogin_main_Activity.loginUserId = "";
		UsersLogin_main_Activity.loginSSP = "";
		home = StartAndHomeTest.home();
	}

	static List<String> rows(Activity screen, int textId) {
		// Uses android.R.id.list, the list the quote and card screens put their rows in.
		return rows(screen, textId, (ListView) screen.findViewById(android.R.id.list));
	}

	static List<String> rows(Activity screen, int textId, ListView list) {
		List<String> texts = new ArrayList<String>();
		// A null adapter gives an empty list instead of failing, which lets waitFor poll before
		// the list is set.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is rendered with no convertView, so there is one text for every adapter
			// row, including rows never laid out on screen.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText()
					.toString());
		}
		return texts;
	}

	private static List<String> titles(Activity screen) {
		// Waiting first means the titles come from the loaded page, not from an empty or
		// half-filled list.
		loaded();
		return rows(screen, R.id.my_quote_prices_users_item_products);
	}

	@Test
	public void publicListShowsTheCategoryAndAKeywordNarrowsIt() {
		Activity list = publicList(R.drawable.item2);
		List<String> all = titles(list);
		// Tile item2 must list the PP and PE quotes, and the ABS quote must be absent.
		assertTrue(all.toString(), all.contains("PP/燕华石化/K8303") && all.contains("PE/扬子石化/7042"));
		assertTrue(all.toString(), !all.contains("ABS/宁波台化/AG15A1"));

		type(list, R.id.my_quote_prices_users_searchEdit, "扬子");
		click(list, R.id.searchbtn);
		// The search reloads in the background, so the test polls until the list shrinks before
		// comparing it.
		waitFor("the search", () -> titles(list).size() < all.size());
		assertEquals("[PE/扬子石化/7042]", titles(list).toString());
	}

	private Activity publicList(int tile) {
		tile(home, tile);
		return follow(home);
	}

	/** Opens a row's detail and waits for its fields. */
	private static Activity detail(Activity list, int row) {
		// Called for its wait, so the rows exist before one is clicked.
		titles(list);
		clickRow((ListView) list.findViewById(android.R.id.list), row);
		Activity detail = follow(list);
		assertTrue(detail instanceof MY_AddQuote_Activity_detail);
		// The detail fills after a request, and an empty title means it has not arrived yet.
		waitFor("the detail", () -> text(detail, R.id.my_addauote_main_detail_ClassTitleTV).length() > 0);
		return detail;
	}

	@Test
	public void listPagesToItsLastPageAndARowOpensItsDetailWithTheNextRowsTitle() throws Exception {
		Activity list = publicList(R.drawable.item4);
		List<String> all = titles(list);
		// 20 rows on the first page; one end scroll reaches page 2 of 2, and the toast has spaces
		// around the text.
		assertEquals(20, all.size());
		DirectoryTest.scrollToEnd((ListView) list.findViewById(android.R.id.list));
		assertEquals(" 2/2 页 ", Screens.toast());
		Activity detail = detail(list, 0);
		// Row 0 has no earlier quote, so the up field shows 没有了 and the down field shows row 1's
		// title.
		assertEquals(all.get(0), text(detail, R.id.my_addauote_main_detail_ClassTitleTV));
		assertEquals(all.get(1), text(detail, R.id.my_addauote_main_detail_DOWNTV));
		assertEquals("没有了", text(detail, R.id.my_addauote_main_detail_UPTV));
		assertTrue(text(detail, R.id.my_addauote_main_detail_priceValueTV).endsWith("元/吨"));

		click(detail, R.id.call_imageBut);
		choose(0, DialogInterface.BUTTON_NEGATIVE); // 手机联系, then 拨打
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + text(detail, R.id.my_addauote_main_detail_UserMoblieValueTV), call.getDataString());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Home, logged in as the user, then tile item7's first kind (general, 36). */
	private Activity myQuotes(String name, String password) {
		return myQuotes(name, password, 0);
	}

	private Activity myQuotes(String name, String password, int kind) {
		// logIn returns the home screen reached after login, and the field is replaced so later
		// tiles act on that screen.
		home = logIn(home, name, password);
		tile(home, R.drawable.item7);
		Activity kinds = follow(home);
		assertTrue(kinds instanceof MY_Quote_Main_Activity);
		// Clicking a kind either opens the list or, for a user without the service, shows a
		// prompt; callers follow it or inspect the dialog.
		clickRow((ListView) kinds.findViewById(R.id.my_quote_main_listView), kind);
		return kinds;
	}

	@Test
	public void myQuotesAskToRegisterWithoutLogin() {
		tile(home, R.drawable.item7);
		// Without a login the tile shows a prompt whose positive button leads to registration.
		AlertDialog prompt = (AlertDialog) dialog();
		assertEquals("去注册", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Screens.press(prompt, DialogInterface.BUTTON_POSITIVE);
		assertTrue(follow(home) instanceof Register_main_Activity);
	}

	@Test
	public void myQuotesAskToOpenTheServiceUntilItIsPaid() {
		String name = AccountTest.newUser("unpaid");
		// A fresh account without the service flag gets the open-service prompt, and no screen
		// starts.
		Norvevia_UserInfo_NetHelps.register("13700000005", "1", name, "赵六", "secret5", "改性塑料厂");
		Activity kinds = myQuotes(name, "secret5");
		AlertDialog prompt = (AlertDialog) dialog();
		assertEquals("现在开通", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(null, shadowOf(kinds).getNextStartedActivity());

		// Setting the flag on a user in the test service lets the list open, and that user's kind
		// 0 holds one quote.
		service().setSsp("nanfang", "1");
		Activity list = follow(myQuotes("nanfang", "nanfang123"));
		assertEquals("[PE/扬子石化/7042]", titles(list).toString());
	}

	/** Fills the price dialog that shows and confirms it. */
	private static AlertDialog enterPrice(String value) {
		AlertDialog price = (AlertDialog) dialog();
		((TextView) price.findViewById(R.id.add_my_quote_priceET)).setText(value);
		Screens.press(price, DialogInterface.BUTTON_POSITIVE);
		return price;
	}

	@Test
	public void quickRepublishStoresTheNewPrice() {
		service().setSsp("huadong", "1");
		Activity list = follow(myQuotes("huadong", "huadong123"));
		titles(list);
		ListView rows = list.findViewById(android.R.id.list);
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.my_quote_prices_users_item_celerityBut).performClick();
		AlertDialog price = enterPrice("8888");
		// The answer replaces the price dialog, so waitFor gets null while the price dialog still
		// shows and polls until another dialog appears.
		assertEquals("快速发布操作成功，是否刷新报价?", dialogText((AlertDialog) waitFor("the answer",
				() -> dialog() == price ? null : dialog())));
		// The stored quote must carry the new price and the logged-in user's ID.
		JsonObject newest = service().quotes.get(0);
		assertEquals("8888", newest.get("QuotePrice").getAsString());
		assertEquals(UsersLogin_main_Activity.loginUserId, newest.get("UserID").getAsString());
	}

	/** The add form of the user's kind of quotes, with a position picked in each choice dialog. */
	private Activity addForm(int kind, int[][] picks) {
		// huadong is given the service flag so the list opens instead of the prompt.
		service().setSsp("huadong", "1");
		Activity list = follow(myQuotes("huadong", "huadong123", kind));
		loaded();
		click(list, R.id.my_quote_prices_user_ADD_but);
		Activity form = follow(list);
		assertTrue(form instanceof MY_AddQuote_Activity);
		loaded();
		// Each pick is the layout to click and the row to choose in the dialog it opens; picks run
		// in the given order because a pick can clear the ones under it.
		for (int[] pick : picks) {
			click(form, pick[0]);
			choose(pick[1], DialogInterface.BUTTON_NEGATIVE); // the form's choice dialogs confirm with it
		}
		return form;
	}

	/** Enters the price and publishes; returns the dialog that answers. */
	private static AlertDialog publish(Activity form, String value) {
		click(form, R.id.add_my_quote_price_RelativeLayout);
		AlertDialog price = enterPrice(value);
		click(form, R.id.add_my_quote_addPriceBut);
		// Returns whichever dialog follows the price dialog, success or error.
		return (AlertDialog) waitFor("the answer", () -> dialog() == price ? null : dialog());
	}

	@Test
	public void addQuoteFormPublishesAndAFormWithoutPriceDoesNot() {
		Activity form = addForm(0, new int[][] { { R.id.add_my_quote_quotedPrice_fatherNode_RelativeLayout, 0 },
				{ R.id.add_my_quote_quotedPrice_Makers_RelativeLayout, 0 },
				{ R.id.add_my_quote_quotedPrice_TradeMark_RelativeLayout, 1 },
				{ R.id.add_my_quote_province_RelativeLayout, 0 }, { R.id.add_my_quote_city_RelativeLayout, 2 },
				{ R.id.add_my_quote_childTYpe_layout, 0 }, { R.id.add_my_quote_businessType_layout, 3 },
				{ R.id.add_my_quoteMarket_layout, 0 } });
		// Every choice is made but there is no price yet, so publishing must shake the form and
		// send nothing.
		int calls = service().calls.size();
		click(form, R.id.add_my_quote_addPriceBut);
		assertTrue(Screens.shook(form));
		Screens.nothingSent(calls);

		assertEquals("发布成功,是否继续 ？", dialogText(publish(form, "7777")));
		JsonObject newest = service().quotes.get(0);
		assertEquals("7777", newest.get("QuotePrice").getAsString());
		// The picks become stored names, and the new quote then opens first under tile item2 with
		// the price type 自提.
		assertEquals("T30S", newest.get("TradeMarkName").getAsString());
		assertEquals("浙江余姚", newest.get("TradePlace").getAsString());
		assertEquals("自提", text(detail(publicList(R.drawable.item2), 0), R.id.my_addauote_main_detail_QuotePriceTypeValueTV));
	}

	/** Enters a price and taps publish; the form must refuse, and sends nothing. */
	private static void publishIsRefused(Activity form) {
		click(form, R.id.add_my_quote_price_RelativeLayout);
		enterPrice("7000");
		int calls = service().calls.size();
		click(form, R.id.add_my_quote_addPriceBut);
		Screens.nothingSent(calls);
	}

	/** Picks the first entry of each choice dialog in turn. */
	private static void pickFirst(Activity form, int... layouts) {
		// Each layout click opens a choice dialog, and the negative button confirms entry 0.
		for (int layout : layouts) {
			click(form, layout);
			choose(0, DialogInterface.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void aNewPickClearsThePicksUnderItAndTheMarketAndTaxFlagAreChecked() {
		// No picks yet; the test makes them itself to see which ones a later pick clears.
		Activity form = addForm(0, new int[0][]);
		pickFirst(form, R.id.add_my_quote_quotedPrice_fatherNode_RelativeLayout,
				R.id.add_my_quote_quotedPrice_Makers_RelativeLayout, R.id.add_my_quote_quotedPrice_TradeMark_RelativeLayout,
				R.id.add_my_quote_province_RelativeLayout, R.id.add_my_quote_city_RelativeLayout,
				R.id.add_my_quote_childTYpe_layout, R.id.add_my_quote_businessType_layout);
		publishIsRefused(form); // no market
		assertTrue(Screens.shook(form));
		pickFirst(form, R.id.add_my_quoteMarket_layout, R.id.add_my_quote_province_RelativeLayout);
		publishIsRefused(form); // the city of the former province is gone
		pickFirst(form, R.id.add_my_quote_city_RelativeLayout, R.id.add_my_quote_quotedPrice_Makers_RelativeLayout);
		publishIsRefused(form); // the trade mark of the former maker is gone
		pickFirst(form, R.id.add_my_quote_quotedPrice_TradeMark_RelativeLayout,
				R.id.add_my_quote_quotedPrice_fatherNode_RelativeLayout);
		publishIsRefused(form); // the maker of the former category is gone
		pickFirst(form, R.id.add_my_quote_quotedPrice_Makers_RelativeLayout,
				R.id.add_my_quote_quotedPrice_TradeMark_RelativeLayout);
		// Refilling the maker and the trade mark completes the form again.
		assertEquals("发布成功,是否继续 ？", dialogText(publish(form, "7100")));
		// The test never touches a tax option, and the stored TaxIncluded is 0.
		assertEquals(0, service().quotes.get(0).get("TaxIncluded").getAsInt());
	}

	@Test
	public void theSaxReaderListsTheTradeMarksOfTheChosenMaker() throws Throwable {
		// These statics are set before reading because the reader's queries depend on them.
		SAX_quoted_proce_info_xml.SetlocalName = "general";
		MY_AddQuote_Activity.setfatherNodesID = "3601";
		MY_AddQuote_Activity.makersID = "360101";
		SAX_quoted_proce_info_xml reader = new SAX_quoted_proce_info_xml();
		// Each query parses a fresh stream of the same resource, and the first two queries run in
		// this order before the trade-mark query.
		reader.QueryPrice_fatherNodes(getClass().getClassLoader().getResourceAsStream("quoted_price_info.xml"));
		reader.QueryPrice_getMakers(getClass().getClassLoader().getResourceAsStream("quoted_price_info.xml"));
		List<String> ids = new ArrayList<String>();
		for (java.util.Map<String, Object> mark : reader.QueryPrice_getTradeMark(
				getClass().getClassLoader().getResourceAsStream("quoted_price_info.xml"))) {
			ids.add(mark.get("tradeMarkID").toString());
		}
		// Maker 360101 gives two trade marks whose IDs are its own ID plus 01 and 02.
		assertEquals("[36010101, 36010102]", ids.toString());
	}

	@Test
	public void modifiedQuoteListsUnderItsTileWithItsKindAndMarket() {
		// Kind 3's form is filled without maker or trade-mark picks, and its title is typed
		// instead.
		Activity form = addForm(3, new int[][] { { R.id.add_my_quote_quotedPrice_fatherNode_RelativeLayout, 1 },
				{ R.id.add_my_quote_province_RelativeLayout, 0 }, { R.id.add_my_quote_city_RelativeLayout, 2 },
				{ R.id.add_my_quote_childTYpe_layout, 0 }, { R.id.add_my_quote_businessType_layout, 0 },
				{ R.id.add_my_quoteMarket_layout, 2 } });
		type(form, R.id.add_my_quote_price_ModQuotedPriceModel_TITLEET, "阻燃PP V2级");
		assertEquals("发布成功,是否继续 ？", dialogText(publish(form, "16800")));
		// The quote shows under tile item6 with the typed title, the category of father-node pick
		// 1 and the market of pick 2.
		Activity detail = detail(publicList(R.drawable.item6), 0);
		assertEquals("阻燃PP V2级", text(detail, R.id.my_addauote_main_detail_ClassTitleTV));
		assertEquals("阻燃改性", text(detail, R.id.my_addauote_main_detail_ClassNameValueTV));
		assertEquals("常州市场", text(detail, R.id.my_addauote_main_detail_QuoteMarketNameValueTV));
	}
}
