/*
 * Runs the data list features of datalist.xhtml through real postbacks. Each test opens the page,
 * then posts its form with a job stored in ListBean's static field; the page's bean runs that job
 * on the list during the request, and the test reads the names and log text of the answer. The
 * server and the bean's statics outlive a test, so fixture resets them first, and page always
 * holds the last answer so the next post carries its view state.
 */
package com.lorvotor.faces.shared.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.model.ArrayDataModel;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

import org.junit.Before;
import org.junit.Test;

import com.lorvotor.faces.shared.component.DataRepeater;
import com.lorvotor.faces.shared.component.html.HtmlPager;
import com.lorvotor.faces.shared.enumeration.DataToExport;
import com.lorvotor.faces.shared.enumeration.ExportFormat;
import com.lorvotor.faces.shared.event.Filter;
import com.lorvotor.faces.shared.event.PageChangeEvent;
import com.lorvotor.faces.shared.event.SortEvent;
import com.lorvotor.faces.shared.event.SortExpression;
import com.lorvotor.faces.shared.example.ListBean;
import com.lorvotor.faces.shared.example.ListBean.Job;
import com.lorvotor.faces.shared.example.ListBean.Row;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

/**
 * The data list jobs through datalist.xhtml: a box repeater (a DataList) whose bean runs each job
 * on it inside a JSF postback; the test reads the rows the page then shows.
 */
public class DataListPageTest {

	private static final String PAGE = "/faces/datalist.xhtml";
	private String page;

	@Before
	public void fixture() {
		// 400 days in milliseconds is 34,560,000,000, past the int range, so the long 400L keeps
		// the product from overflowing.
		Date now = new Date(), lastYear = new Date(now.getTime() - 400L * 24 * 3600 * 1000);
		// A fresh mutable list, since tests remove and replace rows; Bob's city and Dag's qty are
		// null, which the sorts below place first or last.
		ListBean.rows = new ArrayList(Arrays.asList(new Row[] {
				new Row(1, "Ann", 3, now, true, "Oslo"), new Row(2, "Bob", 7, lastYear, false, null),
				new Row(3, "Cid", 5, lastYear, true, "Bern"), new Row(4, "Dag", null, now, true, "Bern"),
				new Row(5, "Eve", 9, now, true, "Oslo")}));
		ListBean.key = null;
		ListBean.job = null;
		ListBean.log.setLength(0);
	}

	private String open() throws Exception {
		return page = ExampleApp.get(PAGE);
	}

	/** Posts the form with the given fields (the run button when none), the job run by the button. */
	private String post(Job job, String... fields) throws Exception {
		ListBean.job = job;
		// "f" posted as its own value marks the form as the submitted one, and the view state of
		// the last page restores its view.
		List all = new ArrayList(Arrays.asList(new String[] {"f", "f", "javax.faces.ViewState", ExampleApp.viewState(page)}));
		// Given fields replace the run button, so a post may click a row's command instead or, by
		// naming f:run itself, add inputs to the run.
		all.addAll(Arrays.asList(fields.length == 0 ? new String[] {"f:run", "Run"} : fields));
		return page = ExampleApp.post(PAGE, (String[]) all.toArray(new String[all.size()]));
	}

	/** The texts of the elements whose client ids start with the given prefix, in page order. */
	private static String texts(String page, String prefix) {
		// Quoting the prefix keeps its colons literal; the id must end in digits or underscores
		// right before the closing quote.
		Matcher m = Pattern.compile("id=\"" + Pattern.quote(prefix) + "[\\d_]+\">([^<]*)<").matcher(page);
		StringBuilder b = new StringBuilder();
		while (m.find()) b.append(b.length() == 0 ? "" : ",").append(m.group(1));
		return b.toString();
	}

	private String names() {
		return texts(page, "f:list:name_");
	}

	private String log() {
		Matcher m = Pattern.compile("id=\"f:log\">([^<]*)<").matcher(page);
		return m.find() ? m.group(1) : "";
	}

	/**
	 * Reads FacesContext.getCurrentInstance, so it works only inside a job running in the request.
	 */
	private static UnifiedMethodExpression el(String expression, Class[] params) {
		return UnificationHelper.createUnifiedMethodExpression(FacesContext.getCurrentInstance(), expression, params);
	}

	/**
	 * Copies each row into a map holding only name and qty, for the checks that sorts and filters
	 * also read map keys.
	 */
	private static List maps() {
		List maps = new ArrayList();
		for (int i = 0; i < ListBean.rows.size(); i++) {
			Map map = new HashMap();
			map.put("name", ((Row) ListBean.rows.get(i)).getName());
			map.put("qty", ((Row) ListBean.rows.get(i)).getQty());
			maps.add(map);
		}
		return maps;
	}

	@Test
	public void sortReordersTheRowsAndCallsTheListeners() throws Exception {
		open();
		// Sorting by city ascending, Bob's null first and then Bern before Oslo, and by name
		// descending within a city gives Bob, Dag, Cid, Eve, Ann.
		post(list -> {
			list.setSortListener(el("#{listBean.sorted}", new Class[] {SortEvent.class}));
			list.addSortListener(new ListBean.Listener());
			list.fireSortEvent(new SortExpression[] {new SortExpression("address.city", true), new SortExpression("name", false)});
		});
		assertEquals("Bob,Dag,Cid,Eve,Ann", names());
		// The listener added as an object logs processSort before the bound sorted method.
		assertEquals("processSort sorted", log());
		ListBean.rows = maps();
		// Clearing the expressions first keeps the city order out; by qty descending, Dag's null
		// goes last: Eve 9, Bob 7, Cid 5, Ann 3, Dag.
		post(list -> {
			list.setSortExpressions(null);
			list.addSortExpression(new SortExpression("qty", false));
		});
		assertEquals("Eve,Bob,Cid,Ann,Dag", names());
	}

	@Test
	public void filtersApplyByTypeAndRuleAndResetAPagePastTheEnd() throws Exception {
		open();
		post(list -> {
			list.setPageSize(2);
			list.setPageIndex(2);
			list.fireFilterEvent(new Filter[] {new Filter("qty", "number", "4", "3", null),
					new Filter("born", "date", "", "17", null), new Filter("active", "boolean", "", "2", null)});
		});
		assertEquals("Dag,Eve", names());
		post(list -> {
			list.addColumnFilter(new Filter("born", "date", "", "0", null));
			list.addColumnFilter(new Filter("name", "string", "Dag", "2", null));
		});
		assertEquals("Cid,Eve", names());
		ListBean.rows = maps();
		post(list -> list.setColumnFilters(new Filter[] {new Filter("name", "string", "E", "3", null)}));
		assertEquals("Eve", names());
	}

	@Test
	public void replacingAColumnsSortOrFilterRedraws() throws Exception {
		open();
		post(list -> {
			list.addSortExpression(new SortExpression("name", true));
			list.addColumnFilter(new Filter("qty", "number", "4", "3", null));
		});
		// Ann, whose qty 3 the earlier filter removed, stays out, while the name order is now
		// descending.
		post(list -> list.addSortExpression(new SortExpression("name", false)));
		assertEquals("Eve,Dag,Cid,Bob", names());
		// Cid, with qty 5, now drops out as well under the filter value 6.
		post(list -> list.addColumnFilter(new Filter("qty", "number", "6", "3", null)));
		assertEquals("Eve,Dag,Bob", names());
	}

	@Test
	public void pagesShowOnePageAndCallTheListeners() throws Exception {
		open();
		post(list -> {
			list.setPageSize(2);
			list.setPageChangeListener(el("#{listBean.paged}", new Class[] {PageChangeEvent.class}));
			list.addPageChangeListener(new ListBean.Listener());
			// Page index 1 is the second page: at two rows a page that is Cid and Dag, and five
			// rows make three pages.
			list.firePageChangeEvent(1);
			ListBean.log.append(list.getPageCount() + "/" + list.getItemCount() + " ");
		});
		assertEquals("Cid,Dag", names());
		// The job appends the counts after firing, yet they come first in the log, so both
		// listeners ran later in the request, the added one before the bound method.
		assertEquals("3/5 processPageChange paged(1)", log());
		ListBean.log.setLength(0);
		post(list -> {
			// A MethodBinding works as the listener too; index 2 holds only Eve.
			list.setPageChangeListener(FacesContext.getCurrentInstance().getApplication()
					.createMethodBinding("#{listBean.paged}", new Class[] {PageChangeEvent.class}));
			list.firePageChangeEvent(2);
		});
		assertEquals("Eve", names());
		assertEquals("processPageChange paged(2)", log());
		ListBean.log.setLength(0);
		post(list -> {
			// With custom paging the list takes the item count as given, 50 at two a page giving
			// 25 pages, and shows all five rows of its data source whatever the page index.
			list.setCustomPagingEnabled(true);
			list.setItemCount(50);
			list.setPageIndex(7);
			ListBean.log.append(list.getPageCount());
		});
		assertEquals("Ann,Bob,Cid,Dag,Eve", names());
		assertEquals("25", log());
	}

	@Test
	public void pagerClientSettingsSurviveAPostback() throws Exception {
		open();
		post(list -> {
			list.setPageSize(2);
			HtmlPager handled = new HtmlPager(), ajax = new HtmlPager();
			handled.setId("handled");
			handled.setForComponentId("list");
			// The handled pager's href starts with this handler text, followed by its arguments
			// and a smartSubmit call that names the pager and the list and ends with the callback.
			handled.setClientEventHandler("turn(");
			handled.setCallBack("turned");
			ajax.setId("ajax");
			ajax.setForComponentId("list");
			ajax.setUseNewAjax(true);
			list.getParent().getChildren().add(handled);
			list.getParent().getChildren().add(ajax);
		});
		// No job this time: the pagers added by the last post must come back from the saved view
		// with their settings.
		post(null);
		String handled = page.substring(page.indexOf("id=\"f:handled\""), page.indexOf("id=\"f:ajax\""));
		assertTrue(handled, handled.contains("href=\"turn(0,1,%22ig.smartSubmit('f:handled','gotopage','pi:1','f:handled,f:list','turned')"));
		assertTrue(page, page.substring(page.indexOf("id=\"f:ajax\"")).contains("Sys.Application.findComponent('f:list')"));
	}

	@Test
	public void countryAndVariantComeFromTheirExpressions() throws Exception {
		open();
		post(list -> {
			list.setUnifiedValueExpression("country", UnificationHelper.createUnifiedValueExpression(FacesContext.getCurrentInstance(), "#{'NO'}"));
			list.setUnifiedValueExpression("variant", UnificationHelper.createUnifiedValueExpression(FacesContext.getCurrentInstance(), "#{'POSIX'}"));
			ListBean.log.append(list.getLanguage() + "_" + list.getCountry() + "_" + list.getVariant());
		});
		assertEquals("_NO_POSIX", log());
	}

	@Test
	public void loadOnDemandShowsTheWindowAcrossPostbacks() throws Exception {
		open();
		// Fetching two rows from index 1 shows Bob and Cid; after the descending name sort the
		// window shows Eve and Dag, the first two rows of the new order.
		post(list -> {
			list.setLoadOnDemand("default");
			list.setRowFetchSize(new Integer(2));
			list.setRowRange(1, 2);
		});
		assertEquals("Bob,Cid", names());
		post(list -> list.fireSortEvent(new SortExpression[] {new SortExpression("name", false)}));
		assertEquals("Eve,Dag", names());
	}

	@Test
	public void nestedAndParameterisedDataSources() throws Exception {
		((Row) ListBean.rows.get(1)).getKids().addAll(Arrays.asList(new Row[] {new Row(6, "Bob1", 1, null, null, null), new Row(7, "Bob2", 1, null, null, null)}));
		open();
		// Only Bob, the second row, was given kids, so the first row's nested list shows none.
		assertEquals("", texts(page, "f:list:kids_0:kid_"));
		assertEquals("Bob1,Bob2", texts(page, "f:list:kids_1:kid_"));
		assertEquals("tags-a,tags-b", texts(page, "f:tags:tag_"));
	}

	@Test
	public void rowInputsAndEventsBindToTheirRowByIndexAndKey() throws Exception {
		// Rows are keyed by id and name, so a posted row input can reach its row by key as well as
		// by index.
		ListBean.key = "id;name";
		open();
		post(null, "f:list:qty_1", "42", "f:list:pick_2", "Pick");
		assertEquals("pick(Cid)", log());
		Row bob = (Row) ListBean.rows.get(1);
		assertEquals(new Integer(42), bob.getQty());
		ListBean.rows.remove(0);
		// With Ann removed, index 1 now holds Cid, yet the 43 still reaches Bob through his key
		// and Cid keeps 5.
		post(null, "f:list:qty_1", "43", "f:run", "Run");
		assertEquals(new Integer(43), bob.getQty());
		assertEquals(new Integer(5), ((Row) ListBean.rows.get(1)).getQty());
		ListBean.rows.remove(bob);
		ListBean.log.setLength(0);
		// With Bob gone the posted row is missing: the page shows the error and the job never
		// runs, so the log stays empty.
		post(list -> ListBean.log.append("ran"), "f:list:qty_1", "44", "f:run", "Run");
		assertTrue(page, page.contains("<li class=\"error\">") && page.contains("The data row of this action is missing"));
		assertEquals("", log());
	}

	/** Posts the run button for an export job and answers the content type, disposition and body. */
	private String export(Job job) throws Exception {
		ListBean.job = job;
		// Its own connection lets the test read the Content-Disposition header; the answer is not
		// stored in page, which keeps the last page read.
		HttpURLConnection c = (HttpURLConnection) new URL(ExampleApp.url(PAGE)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("f=f&f%3Arun=Run&javax.faces.ViewState=" + URLEncoder.encode(ExampleApp.viewState(page), "UTF-8")).getBytes("UTF-8"));
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) body.write(b);
		return c.getContentType() + "|" + c.getHeaderField("Content-Disposition") + "|" + body.toString("UTF-8").replace("\r", "");
	}

	@Test
	public void exportAnswersACsvAttachment() throws Exception {
		// The name holds quotes and a comma, so the CSV must quote it with doubled inner quotes;
		// only Ann and Bob remain.
		ListBean.rows.set(0, new Row(1, "Ann \"A\", Jr", 3, null, true, "Oslo"));
		ListBean.rows.subList(2, 5).clear();
		open();
		// With page size 1 the current data is Ann's row alone, while ALL writes both rows.
		post(list -> list.setPageSize(1));
		assertEquals("text/csv|attachment; filename=data.csv|\"Ann \"\"A\"\", Jr\",\"Oslo\",\"3\"\n",
				export(list -> list.export(DataToExport.CURRENT, ExportFormat.CSV)));
		assertEquals("text/csv|attachment; filename=data.csv|\"Ann \"\"A\"\", Jr\",,\"3\"\n\"Bob\",,\"7\"\n",
				export(list -> list.export(DataToExport.ALL, ExportFormat.CSV)));
	}

	@Test
	public void insertIntoAndRemoveFromListAndArrayModels() throws Exception {
		open();
		final Row fay = new Row(6, "Fay", 1, null, true, null);
		// The list's own model gets Fay inserted at the end and its first row, Ann, removed.
		post(list -> {
			DataModel model = list.getDataSource();
			DataBindingHelper.insertIntoDataModel(model, fay);
			DataBindingHelper.removeFromDataModel(model, ((List) model.getWrappedData()).get(0));
			list.setDataSource(model);
		});
		assertEquals("Bob,Cid,Dag,Eve,Fay", names());
		post(list -> {
			// An ArrayDataModel over the five rows gets Fay appended and the second row, Bob,
			// removed.
			DataModel model = new ArrayDataModel(ListBean.rows.toArray());
			DataBindingHelper.insertIntoDataModel(model, fay);
			DataBindingHelper.removeFromDataModel(model, ListBean.rows.get(1));
			list.setDataSource(model);
		});
		assertEquals("Ann,Cid,Dag,Eve,Fay", names());
	}

	@Test
	public void reusedModelIsBoundFromItsFirstRow() throws Exception {
		open();
		post(list -> {
			DataRepeater repeater = new DataRepeater();
			repeater.setId("rep");
			HtmlOutputText name = new HtmlOutputText();
			name.setValueExpression("value", FacesContext.getCurrentInstance().getApplication().getExpressionFactory()
					.createValueExpression(FacesContext.getCurrentInstance().getELContext(), "#{DATA_ROW.name}", Object.class));
			repeater.getChildren().add(name);
			DataModel model = new ListDataModel(ListBean.rows);
			// The model is left at row 3, yet the five children after binding match all five rows.
			model.setRowIndex(3);
			repeater.setDataSource(model);
			repeater.dataBindIfRequired(FacesContext.getCurrentInstance());
			ListBean.log.append(repeater.getChildCount());
		});
		assertEquals("5", log());
	}

	@Test
	public void actionSourcesAnswerNoActionExpressionForAMethodBinding() throws Exception {
		open();
		post(list -> {
			MethodBinding action = FacesContext.getCurrentInstance().getApplication().createMethodBinding("#{listBean.act}", new Class[0]);
			ListBean.ListSource a = new ListBean.ListSource();
			ListBean.RepeaterSource b = new ListBean.RepeaterSource();
			a.setAction(action);
			b.setAction(action);
			// For an action set as a MethodBinding both sources answer a null action expression
			// but keep the binding.
			ListBean.log.append(a.getActionExpression() + " " + b.getActionExpression() + " " + a.getAction().getExpressionString());
		});
		assertEquals("null null #{listBean.act}", log());
	}

	@Test
	public void actionSourcesRunActionAndListenerInTheirPhaseAfterPostbacks() throws Exception {
		open();
		post(list -> {
			List kids = list.getParent().getChildren();
			ListBean.ListSource a = new ListBean.ListSource();
			ListBean.RepeaterSource b = new ListBean.RepeaterSource();
			a.setId("a");
			b.setId("b");
			a.setActionExpression(FacesContext.getCurrentInstance().getApplication().getExpressionFactory().createMethodExpression(
					FacesContext.getCurrentInstance().getELContext(), "#{listBean.act}", String.class, new Class[0]));
			b.setActionExpression(a.getActionExpression());
			a.setUnifiedActionListener(el("#{listBean.listen}", new Class[] {ActionEvent.class}));
			b.setUnifiedActionListener(a.getUnifiedActionListener());
			a.setImmediate(true);
			kids.add(a);
			kids.add(b);
		});
		// The x posted for a qty fails conversion, so JSF skips the later phases: only the
		// immediate a, processed earlier, runs, its listener before the action.
		post(null, "f:a", "", "f:b", "", "f:list:qty_0", "x");
		assertEquals("listen(a) act", log());
		ListBean.log.setLength(0);
		// Without a bad input b runs in its own phase as well.
		post(null, "f:b", "");
		assertEquals("listen(b) act", log());
	}
}
