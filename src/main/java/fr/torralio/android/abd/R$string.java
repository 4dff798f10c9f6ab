/*
 * Holds fixed integer IDs, one per named text, as compile-time constants so other code can refer
 * to each text by name.
 */
package fr.torralio.android.abd;

public final class R$string {
	public static final int buy = 2131099653;
	public static final int contact_default_msg = 2131099655;
	public static final int contact_us = 2131099654;
	public static final int dlg_default_text = 2131099657;
	public static final int dlg_default_text_buy = 2131099658;
	public static final int dlg_title = 2131099656;
	public static final int quit = 2131099652;
}
