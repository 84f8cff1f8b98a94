/*
 * Robolectric tests for the business-card directory, the card detail, the product shop, the
 * message lists, the trading web page, the tab home and the quote title screen; the @Before step
 * opens home for each test. List contents are read by rendering every adapter row. Lists are paged
 * by calling their own scroll listener, reached through reflection, and Screens.loaded then waits
 * for the load to finish. Row counts, page toasts and request counts come from the test service's
 * data, so numbers such as 10 then 13 cards or 20 then 22 products hold only for that data.
 */
package com.norvevia;

import static com.norvevia.Screens.click;
import static com.norvevia.Screens.clickRow;
import static com.norvevia.Screens.dialog;
import static com.norvevia.Screens.follow;
import static com.norvevia.Screens.loaded;
import static com.norvevia.Screens.tile;
import static com.norvevia.Screens.type;
import static com.norvevia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvevia.aisu.R;
import com.norvevia.ui.All_AiSuMain_Activity;
import com.norvevia.ui.InfoMsg_Acitvity_main;
import com.norvevia.ui.InfoMsg_detail_Activity;
import com.norvevia.ui.MainActivity;
import com.norvevia.ui.Products_main_Activity;
import com.norvevia.ui.SearchMain_business_card01_Activity;
import com.norvevia.ui.SearchMain_business_card_Activity;
import com.norvevia.ui.SearchMain_business_card_detail;
import com.norvevia.ui.SearchMain_provide_Activity;
import com.norvevia.ui.Search_Main_newBuy_Activity;
import com.norvevia.ui.Search_main_Activity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/** Jobs 10 to 14, 19 and 20: directory, card detail, products, messages, web page, tabs, title. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

	private Activity home;

	@Before
	public void startAtHome() {
		home = StartAndHomeTest.home();
	}

	/** Scrolls the list to its last row and lets it come to rest there, as a user's fling does. */
	static void scrollToEnd(ListView list) throws Exception {
		// AbsListView has no getter for its scroll listener, so the private field is read by
		// reflection; the helper depends on that field's name.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) f.get(list);
		int rows = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		// Reports first visible row 0 with every row visible out of rows in total, so a listener
		// that compares first plus visible with the total finds the end reached; with no adapter,
		// rows is 0.
		listener.onScroll(list, 0, rows, rows);
		// The idle state follows the scroll event, in the order a real fling comes to rest.
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Waits for any page load started by the idle state, so callers see the new rows.
		loaded();
	}

	/** Tile item8, then 塑料制品企业, then the sub-kind 包装材料: the card list. */
	private Activity packagingCards() {
		tile(home, R.drawable.item8);
		Activity kinds = follow(home);
		clickRow((ListView) kinds.findViewById(R.id.search_main_business_card_public_listView), 4);
		Activity subKinds = follow(kinds);
		clickRow((ListView) subKinds.findViewById(R.id.search_main_business_card_public_listView), 3);
		Activity cards = follow(subKinds);
		assertTrue(cards instanceof SearchMain_business_card_Activity);
		// Waits for the first page so callers get loaded rows and not an empty list.
		loaded();
		return cards;
	}

	@Test
	public void directoryListsAKindPagesOnAndNarrowsByKeyword() throws Exception {
		Activity cards = packagingCards();
		ListView list = cards.findViewById(android.R.id.list);
		List<String> names = QuotesTest.rows(cards, R.id.search_main_business_card_item_name);
		// The first page holds 10 cards; the scroll to the end below adds the remaining 3, for 13.
		assertEquals(10, names.size());
		assertEquals("包装制品厂1", names.get(0));
		// getView is called with no convertView, so each row is freshly inflated; row 0 is a VIP
		// card and row 1 is not, so their backgrounds come from different drawables.
		View vip = list.getAdapter().getView(0, null, list).findViewById(R.id.information_item);
		View plain = list.getAdapter().getView(1, null, list).findViewById(R.id.information_item);
		assertEquals(R.drawable.list_bg2_for_vip, shadowOf(vip.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.list_bg2, shadowOf(plain.getBackground()).getCreatedFromResId());

		scrollToEnd(list);
		assertEquals(13, QuotesTest.rows(cards, R.id.search_main_business_card_item_name).size());

		// A keyword with no match leaves an empty list; the call count is read after loaded, so
		// the search itself is not counted and the end scroll must add nothing.
		type(cards, R.id.search_main_business_card_searchEdit, "无此产品");
		click(cards, R.id.searchbtn);
		loaded();
		int calls = Screens.service().calls.size();
		scrollToEnd(list); // an empty result has no page to load
		assertEquals("没有更多的数据！", Screens.toast());
		Screens.nothingSent(calls);
		type(cards, R.id.search_main_business_card_searchEdit, "薄膜");
		click(cards, R.id.searchbtn);
		loaded();
		List<String> found = QuotesTest.rows(cards, R.id.search_main_business_card_item_name);
		// The keyword keeps 6 cards, including card 12 but not card 1.
		assertEquals(6, found.size());
		assertTrue(found.toString(), found.contains("包装制品厂12") && !found.contains("包装制品厂1"));

		// Going home and choosing kind row 1 must list that kind's cards, not the previous kind's
		// or keyword's.
		click(cards, R.id.returnHome_but);
		home = follow(cards);
		tile(home, R.drawable.item8);
		Activity kinds = follow(home);
		clickRow((ListView) kinds.findViewById(R.id.search_main_business_card_public_listView), 1);
		Activity recycling = follow(kinds);
		loaded();
		assertEquals("再生塑料公司1", QuotesTest.rows(recycling, R.id.search_main_business_card_item_name).get(0));
	}

	@Test
	public void withoutNetworkTheCardListAndProductsSaySoAndCloseTheirDialogs() throws Exception {
		// With no active network the app's connectivity check fails for the rest of this test.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity cards = packagingCards();
		// Scrolling the still-empty list must not break the screen; the toasts it raises are then
		// cleared, so the next assert sees only the search's toast.
		scrollToEnd((ListView) cards.findViewById(android.R.id.list)); // nothing loaded yet
		Screens.resetToasts();
		click(cards, R.id.searchbtn);
		assertEquals("请检查您的网络！", Screens.toast());
		// loaded returns only once the progress dialog has closed, even though no request ran.
		loaded();
		Screens.resetToasts();
		// The product screen is opened straight by intent rather than from a card, and it must
		// still report the missing network.
		Screens.open(new Intent(home, Products_main_Activity.class));
		assertEquals("请检查您的网络！", Screens.toast());
		loaded();
	}

	@Test
	public void cardDetailCallsAndItsShopListsTheProducts() throws Exception {
		Activity cards = packagingCards();
		clickRow((ListView) cards.findViewById(android.R.id.list), 1);
		Activity detail = follow(cards);
		assertTrue(detail instanceof SearchMain_business_card_detail);
		assertEquals("包装制品厂2", QuotesTest.text(detail, R.id.companyName_T));
		String phone = QuotesTest.text(detail, R.id.phoneNum_T);
		// Only the prefix is fixed; the full number is kept to check the dial intent below.
		assertTrue(phone, phone.startsWith("0574-6"));
		assertTrue(QuotesTest.text(detail, R.id.address_T).startsWith("浙江省余姚市塑料城"));

		click(detail, R.id.call_imageBut);
		// Confirming the call dialog must start ACTION_CALL with the shown number as a tel: URI.
		Screens.press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());

		click(detail, R.id.Shopplace_ImageBut);
		Activity shop = follow(detail);
		assertTrue(shop instanceof Products_main_Activity);
		loaded();
		ListView products = shop.findViewById(R.id.products_main_tabs_ListV);
		List<String> first = QuotesTest.rows(shop, R.id.have_image_list_item_title_text, products);
		// The shop's first page has 20 products, and the end scroll adds 2 more for 22.
		assertEquals(20, first.size());
		assertEquals("编织袋 1 号", first.get(0));
		ImageView image = products.getAdapter().getView(0, null, products).findViewById(R.id.have_image_list_item_img);
		// A row with no image ready yet shows the anchor placeholder that ImageAndTextListAdapter
		// sets.
		assertEquals(R.drawable.anchor, shadowOf(image.getDrawable()).getCreatedFromResId());
		scrollToEnd(products);
		assertEquals(22, QuotesTest.rows(shop, R.id.have_image_list_item_title_text, products).size());
	}

	@Test
	public void messagesShowTypesAListPagedToTheEndAndOneMessageWithItsNeighbours() throws Exception {
		tile(home, R.drawable.item10);
		Activity types = follow(home);
		ListView typeList = types.findViewById(R.id.list_LV);
		// The type list fills in the background, so the test polls until the adapter is set before
		// reading rows.
		waitFor("the types", () -> typeList.getAdapter() != null);
		assertEquals("[行业动态, 权威发布]", QuotesTest.rows(types, R.id.getInfoMsg_item_TV, typeList).toString());
		clickRow(typeList, 0);
		Activity list = follow(types);
		loaded();
		List<String> titles = QuotesTest.rows(list, R.id.title_TV);
		assertEquals(20, titles.size());
		scrollToEnd((ListView) list.findViewById(android.R.id.list));
		// The end scroll loads page 2 of 2 and toasts that position.
		assertEquals("2/2页", Screens.toast());
		clickRow((ListView) list.findViewById(android.R.id.list), 1);
		Activity message = follow(list);
		assertTrue(message instanceof InfoMsg_detail_Activity);
		// Opening row 1 shows its title, with row 0's title as the previous message and row 2's as
		// the next.
		assertEquals(titles.get(1), QuotesTest.text(message, R.id.get_info_mgs_detail_MsmTitleTV));
		assertEquals(titles.get(0), QuotesTest.text(message, R.id.get_info_mgs_detail_MsmTitleUPTV));
		assertEquals(titles.get(2), QuotesTest.text(message, R.id.get_info_mgs_detail_MsmTitleDOWNTV));
	}

	@Test
	public void tradingTileLoadsItsPage() {
		tile(home, R.drawable.item9);
		Activity page = follow(home);
		WebView web = page.findViewById(R.id.other_info_WebV);
		// The page loads in the background, so the test polls until the web view's shadow records
		// a loaded URL.
		assertEquals("http://wap.vendor.example/3g_v/3g.aspx",
				waitFor("the page", () -> shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void tabHomeShowsFiveTabsAndItsButtonsOpenTheirScreens() throws Exception {
		MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		// Each entry is the tag, the indicator label and the target class; labels are compared
		// exactly, spaces included.
		String[][] expected = { { "Tab00", "首页", "Search_main_Activity" }, { "Tab02", "产品", "Products_main_Activity" },
				{ "Tab03", "留言", "LeaveWords_main_Activity" }, { "Tab04", "名片", "SearchMain_business_card_Activity" },
				{ "Tab05", " 更多 ", "OtherINFO_main_Activity" } };
		for (String[] tab : expected) {
			ShadowTabSpec spec = shadowOf(host.getSpecByTag(tab[0]));
			assertEquals(tab[1], spec.getIndicatorLabel());
			// The package prefix is stripped, so the table can hold short class names.
			assertEquals(tab[2], spec.getContentAsIntent().getComponent().getClassName().replace("com.norvevia.ui.", ""));
		}
		// Only the current tab's intent is started here, and it must open the search home.
		Activity first = Screens.open(shadowOf(host.getCurrentTabSpec()).getContentAsIntent());
		assertTrue(first instanceof Search_main_Activity);
		click(first, R.id.search_main_offer_item);
		assertTrue(follow(first) instanceof SearchMain_provide_Activity);
		click(first, R.id.search_main_newbuy_item);
		assertTrue(follow(first) instanceof Search_Main_newBuy_Activity);
		// The field is static, so without this reset a kind chosen by an earlier test in the same
		// process would carry over.
		SearchMain_business_card01_Activity.items_classID = -1; // no kind chosen, as at a fresh start
		click(first, R.id.search_main_business_card_item);
		Activity cards = follow(first);
		assertTrue(cards instanceof SearchMain_business_card_Activity);
		loaded();
		scrollToEnd((ListView) cards.findViewById(android.R.id.list));
		// After one end scroll the list holds 20 cards and the toast reports page 2 of 3.
		assertEquals(20, QuotesTest.rows(cards, R.id.search_main_business_card_item_name).size());
		assertEquals(" 2/3 页", Screens.toast());
		click(first, R.id.search_main_consultation_item);
		assertTrue(follow(first) instanceof InfoMsg_Acitvity_main);
		click(first, R.id.searchchoice);
		// The search choice dialog must offer 3 entries.
		assertEquals(3, ((AlertDialog) dialog()).getListView().getAdapter().getCount());

		// The products tab is opened without a shop, so its list has a different first product
		// from the shop reached from a card.
		Activity products = Screens.open(shadowOf(host.getSpecByTag("Tab02")).getContentAsIntent());
		loaded();
		assertEquals("注塑件 1 号", QuotesTest.rows(products, R.id.have_image_list_item_title_text,
				(ListView) products.findViewById(R.id.products_main_tabs_ListV)).get(0));
	}

	@Test
	public void quoteTitleScreenShowsTheLastTilesTitle() {
		tile(home, R.drawable.item3);
		follow(home);
		// The title screen is built separately after the tile was followed, so the tile's choice
		// must outlive that activity and show here as the engineering drawable.
		Activity title = Robolectric.buildActivity(All_AiSuMain_Activity.class).setup().get();
		ImageView image = title.findViewById(R.id.all_quote_prices_user_TitleImgV);
		assertEquals(R.drawable.engineering, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
