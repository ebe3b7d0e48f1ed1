/*
 * Checks the ledger screen's columns. A credit fills the in column and a debit the out column with
 * its negative amount, the other column showing 0. Each row's closing text carries Cr or Dr,
 * except the last row, which shows the plain number.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LedgerTest extends ShopTestCase {

    @Test
    public void creditDebitAndZeroRowsFillTheirColumns() {
        launch();
        open("My Ledger");
        waitForShown(R.id.txtOpeningBal, "Adjustment");
        assertEquals(Arrays.asList("Credit", "Debit", "Adjustment"), shown(R.id.txtOpeningBal));
        assertEquals(Arrays.asList("2024-03-01 09:30:00", "2024-03-02 10:15:00", "2024-03-10 18:40:00"),
                shown(R.id.txtCreatedDate));
        assertEquals(Arrays.asList("500", "0", "0"), shown(R.id.txtCompayIn));
        assertEquals(Arrays.asList("0", "-250", "0"), shown(R.id.txtCompayOut));
        assertEquals(Arrays.asList("500 Cr", "250 Dr", "250"), shown(R.id.txtBookingIn));
    }
}
