package com.lorvotor.faces.shared.example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import com.lorvotor.faces.shared.component.DataListActionSource;
import com.lorvotor.faces.shared.component.DataRepeaterActionSource;
import com.lorvotor.faces.shared.component.html.HtmlBoxRepeater;
import com.lorvotor.faces.shared.event.PageChangeEvent;
import com.lorvotor.faces.shared.event.PageChangeListener;
import com.lorvotor.faces.shared.event.SortEvent;
import com.lorvotor.faces.shared.event.SortListener;

/**
 * Backing bean of datalist.xhtml. The rows (two samples at first), the data key and the job the run
 * button does are set by the test that drives the page (the server runs in the test's JVM); each request gets its own
 * copy of the row list, so sorting and filtering act on that request's rows only.
 */
public class ListBean {

	public interface Job {
		void run(HtmlBoxRepeater list) throws Exception;
	}

	public static List rows = new ArrayList(Arrays.asList(new Row[] {new Row(1, "Ann", 3, new Date(), true, "Oslo"), new Row(2, "Bob", 7, null, false, null)}));
	public static String key;
	public static Job job;
	public static final StringBuffer log = new StringBuffer();

	private HtmlBoxRepeater list;

	public HtmlBoxRepeater getList() { return list; }
	public void setList(HtmlBoxRepeater list) { this.list = list; }
	public List getRows() { return new ArrayList(rows); }
	public String getKey() { return key; }
	public String getLog() { return log.toString().trim(); }

	/** The parameterised data source: there is no tags property, so the repeater calls getTags(itself). */
	public List getTags(HtmlBoxRepeater repeater) {
		return Arrays.asList(new String[] {repeater.getId() + "-a", repeater.getId() + "-b"});
	}

	public String run() throws Exception {
		if (job != null) job.run(list);
		return null;
	}

	/** Inside a row: the row's own DATA_ROW. */
	public void pick(ActionEvent event) {
		log.append("pick(" + ((Row) FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("DATA_ROW")).getName() + ") ");
	}

	public void listen(ActionEvent event) { log.append("listen(" + event.getComponent().getId() + ") "); }
	public String act() { log.append("act "); return null; }
	public void sorted(SortEvent event) { log.append("sorted "); }
	public void paged(PageChangeEvent event) { log.append("paged(" + event.getNewPageIndex() + ") "); }

	/** A listener instance, as a page's code adds with addSortListener / addPageChangeListener. */
	public static class Listener implements SortListener, PageChangeListener, Serializable {
		public void processSort(SortEvent event) { log.append("processSort "); }
		public void processPageChange(PageChangeEvent event) { log.append("processPageChange "); }
	}

	/** The action sources have no renderer: these decode a click as a renderer would. */
	public static class ListSource extends DataListActionSource {
		public void decode(FacesContext context) {
			if (context.getExternalContext().getRequestParameterMap().containsKey(getClientId(context))) queueEvent(new ActionEvent(this));
		}
	}

	public static class RepeaterSource extends DataRepeaterActionSource {
		public void decode(FacesContext context) {
			if (context.getExternalContext().getRequestParameterMap().containsKey(getClientId(context))) queueEvent(new ActionEvent(this));
		}
	}

	public static class Address {
		private final String city;
		public Address(String city) { this.city = city; }
		public String getCity() { return city; }
	}

	public static class Row {
		private final int id;
		private final String name;
		private Integer qty;
		private final Date born;
		private final Boolean active;
		private final Address address;
		private final List kids = new ArrayList();

		public Row(int id, String name, Integer qty, Date born, Boolean active, String city) {
			this.id = id;
			this.name = name;
			this.qty = qty;
			this.born = born;
			this.active = active;
			this.address = city == null ? null : new Address(city);
		}

		public int getId() { return id; }
		public String getName() { return name; }
		public Integer getQty() { return qty; }
		public void setQty(Integer qty) { this.qty = qty; }
		public Date getBorn() { return born; }
		public Boolean getActive() { return active; }
		public Address getAddress() { return address; }
		public List getKids() { return kids; }
	}
}
