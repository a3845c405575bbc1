/*
 * Checks the recharge report and the bill payment report against the local service. Each test
 * first records transactions by posting straight to the service through JSONParser, including some
 * for another agent or another number. It then logs in as agent1, opens a report, sets its dates
 * and reads the rows the list shows. The bill test also raises a support ticket from a row and
 * checks what the service recorded for it.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends ScreenTestBase {

	/**
	 * keysAndValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
	 * at the last key. JSONParser replaces the written host with the base in agent.service.url and
	 * keeps the path, so the post reaches the local server.
	 */
	private static void post(String path, String... keysAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		new JSONParser().makeHttpRequest("http://agent-portal.example" + path, "POST", params);
	}

	/**
	 * Records a prepaid recharge with operator code 301 under the given credentials, without going
	 * through the recharge screen.
	 */
	private static void recharge(String user, String password, String mobile, String amount) {
		post("/agent/webservice/recharge.php", "username", user, "password", password, "mobiletype", "prepaid",
				"mnumber", mobile, "circle", "All India", "amount", amount, "service_provider_id", "301");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rechargeReportListsTheDaysRechargesToTheTypedMobile() {
		// Of these three recharges, only the first is agent1's to 9876543210. The report is
		// therefore expected to list one row, carrying the first transaction id, T1000.
		recharge("agent1", "pass1", "9876543210", "150");
		recharge("agent1", "pass1", "9123456780", "75");
		recharge("agent2", "pass2", "9876543210", "60");
		login("agent1", "pass1");
		Report report = Robolectric.buildActivity(Report.class).setup().get();

		type(report, R.id.numberwise, "9876543210");
		click(report, R.id.viewreport_submit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Date", shadowOf(dialog).getTitle().toString());
		LocalDate today = LocalDate.now();
		// Report exposes its picker as choosedate; the month it takes is zero-based, hence
		// getMonthValue() - 1 for today.
		report.choosedate.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		ListView list = (ListView) report.findViewById(R.id.mylist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("T1000", text(row, R.id.transaction_no));
		assertEquals("150", text(row, R.id.amount));
		assertEquals("Success", text(row, R.id.status));
		assertEquals("9876543210", text(row, R.id.mobile_no));
		assertEquals("301", text(row, R.id.operator_name));
	}

	/** Picks today in the date dialog that the icon opens. */
	private static void pickToday(Billpaymenntreport report, int icon) {
		click(report, icon);
		// button1 is the positive button. Pressing it without touching the picker keeps the date
		// the dialog opened with, which the test expects to be today.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
	}

	private static void bill(String agent, String type, String account, String amount, String operator) {
		post("/agent/android_billsubmit.php", "agent_id", agent, "bill_opr_type", type, "account", account,
				"PageAction", "billsubmit", "amount", amount, "mobile", "9876543210", "operator", operator);
	}

	@Test
	public void billReportListsTheRangesPaymentsAndRowRaisesSupportTicket() {
		// The bill for agent 102 must be left out, so the first listing shows only agent 101's
		// electricity bill.
		bill("101", "Electric", "ACC-77", "1200", "145");
		bill("102", "Gas", "ACC-88", "100", "139");
		login("agent1", "pass1");
		Billpaymenntreport report = Robolectric.buildActivity(Billpaymenntreport.class).setup().get();

		pickToday(report, R.id.startdatebill);
		pickToday(report, R.id.enddatebill);
		LocalDate today = LocalDate.now();
		// The report writes dates as day-month-year without zero padding, so single-digit days and
		// months stay one digit.
		String date = today.getDayOfMonth() + "-" + today.getMonthValue() + "-" + today.getYear();
		assertEquals(date, ((EditText) report.findViewById(R.id.starttedtextbill)).getText().toString());
		assertEquals(date, ((EditText) report.findViewById(R.id.endtextbill)).getText().toString());
		click(report, R.id.viewreportbillpayment);
		ListView list = (ListView) report.findViewById(R.id.electrivmylist);
		assertEquals(1, list.getAdapter().getCount());

		// A new bill for agent 101 falls in the same range, so the reload should show two rows.
		bill("101", "Gas", "ACC-99", "300", "139");
		report.findViewById(R.id.viewreportbillpayment).performClick();
		assertEquals("the shown list keeps its rows while the next loads", 1, list.getAdapter().getCount());
		// The reload's rows reach the list only when the main looper runs, which is why the count
		// changes only after idle.
		idle();
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is expected to still be the first bill, B1000, with the second agent-101 bill
		// after it.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("B1000", text(row, R.id.electricmerchant_id));
		assertEquals("ACC-77", text(row, R.id.electricaccountnumber));
		assertEquals("1200", text(row, R.id.electricamount));
		assertEquals("145", text(row, R.id.electricoperator));
		assertEquals("Success", text(row, R.id.electricstatus));
		assertEquals(date, text(row, R.id.electricdate_name));
		assertEquals("Electric", text(row, R.id.electricbill_type));

		row.findViewById(R.id.send_requst).performClick();
		idle();
		// The ticket form is the latest dialog. Spinner rows 3 and 2 are expected to send
		// department Technical Support and service Electric.
		Dialog ticket = ShadowDialog.getLatestDialog();
		((Spinner) ticket.findViewById(R.id.sp1)).setSelection(3);
		((Spinner) ticket.findViewById(R.id.sp2)).setSelection(2);
		idle();
		// The reference field arrives already filled with the bill id of the row that raised the
		// ticket.
		assertEquals("B1000", ((EditText) ticket.findViewById(R.id.ed1)).getText().toString());
		((EditText) ticket.findViewById(R.id.ed3)).setText("Paid twice");
		ticket.findViewById(R.id.ok).performClick();
		idle();

		// The first ticket is expected to be numbered 1, and tickets.get(0) holds the fields the
		// service received for it.
		assertEquals("Ticket 1 registered", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = service.tickets.get(0);
		assertEquals("101", sent.get("agent_id"));
		assertEquals("Technical Support", sent.get("dept"));
		assertEquals("Electric", sent.get("service"));
		assertEquals("B1000", sent.get("ref"));
		assertEquals("Paid twice", sent.get("issue"));
	}
}
