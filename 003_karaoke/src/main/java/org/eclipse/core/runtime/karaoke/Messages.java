/*
 * Holds the program's localized strings as public static fields that Eclipse's NLS class fills
 * from the "messages" resource bundle when this class is first initialized. The static block at
 * the end calls NLS.initializeMessages, which pairs each field with the property key of exactly
 * the same name and assigns its text by reflection. The fields are read directly: there are no
 * getters, and the private constructor prevents instances.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * NLS resolves this as a resource path through the class loader, so "messages" with no package
	 * prefix names a messages.properties at the classpath root, plus its locale-specific variants
	 * such as messages_de.properties, not a file beside this class.
	 */
	private static final String BUNDLE_NAME = "messages";

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
		// Do not instantiate
	}

	/**
	 * Each field must stay public, static and non-final for NLS to assign it. Its name is the
	 * exact, case-sensitive key looked up in the bundle, so renaming a field without its key
	 * leaves the field holding an NLS placeholder that reports the missing message. A key with no
	 * matching field is not loaded into any field.
	 */
	public static String AA_0;

	public static String AA_8;

	public static String AFF_0;

	public static String AllRightsReserved;

	public static String AN_0;

	public static String APl_0;

	public static String APrv_0;

	public static String AR_0;

	public static String AS_0;

	public static String ChD_0;

	public static String ConvertWizard_0;

	public static String ConvertWizardAction_0;

	public static String ConvertWizardMainPage_0;

	/**
	 * Fields are listed in text order, so _10 comes before _2; the loader matches by name and
	 * ignores the order in which fields are declared.
	 */
	public static String ConvertWizardMainPage_10;

	public static String ConvertWizardMainPage_13;

	public static String ConvertWizardMainPage_2;

	public static String ConvertWizardMainPage_4;

	public static String ConvertWizardMainPage_5;

	public static String ConvertWizardMainPage_6;

	public static String ConvertWizardMainPage_7;

	public static String ConvertWizardOpenFilePage_0;

	public static String ConvertWizardOpenFilePage_1;

	public static String ConvertWizardOpenFilePage_4;

	public static String ConvertWizardOpenFilePage_6;

	public static String ConvertWizardPhrasePage_0;

	public static String ConvertWizardPhrasePage_1;

	public static String ConvertWizardPhrasePage_2;

	public static String ConvertWizardPhrasePage_3;

	public static String ConvertWizardPhrasePage_4;

	public static String ConvertWizardSaveFilePage_0;

	public static String ConvertWizardSaveFilePage_1;

	public static String ConvertWizardSaveFilePage_4;

	public static String ConvertWizardSaveFilePage_5;

	/**
	 * Numeric suffixes are part of the key names, not positions; gaps such as CV_12 then CV_14
	 * mean nothing to the loader, which only needs one key per field.
	 */
	public static String CV_0;

	public static String CV_1;

	public static String CV_10;

	public static String CV_11;

	public static String CV_12;

	public static String CV_14;

	public static String CV_16;

	public static String CV_18;

	public static String CV_19;

	public static String CV_2;

	public static String CV_20;

	public static String CV_21;

	public static String CV_23;

	public static String CV_24;

	public static String CV_25;

	public static String CV_26;

	public static String CV_27;

	public static String CV_28;

	public static String CV_29;

	public static String CV_3;

	public static String CV_31;

	public static String CV_36;

	public static String CV_4;

	public static String CV_41;

	public static String CV_43;

	public static String CV_44;

	public static String CV_45;

	public static String CV_46;

	public static String CV_47;

	public static String CV_48;

	public static String CV_49;

	public static String CV_5;

	public static String CV_50;

	public static String CV_6;

	public static String CV_7;

	public static String CV_8;

	public static String CV_9;

	public static String GTTD_0;

	public static String GTTD_10;

	public static String GTTDDSL_1;

	public static String GTTDDSL_10;

	public static String GTTDDSL_11;

	public static String GTTDDSL_17;

	public static String GTTDDSL_18;

	public static String GTTDDSL_19;

	public static String GTTDDSL_3;

	public static String GTTDDSL_4;

	public static String GTTDDSL_6;

	public static String InsCon_3;

	public static String InsCon_5;

	public static String InsCon_6;

	public static String LD_1;

	public static String LD_11;

	public static String LD_12;

	public static String LD_13;

	public static String LD_14;

	public static String LD_15;

	public static String LD_2;

	public static String LD_21;

	public static String LD_22;

	public static String LD_23;

	public static String LD_24;

	public static String LD_25;

	public static String LD_27;

	public static String LD_3;

	public static String LD_34;

	public static String LD_35;

	public static String LD_37;

	public static String LD_38;

	public static String LD_39;

	public static String LD_40;

	public static String LD_7;

	public static String LD_8;

	public static String LD_9;

	public static String LWKAKEP_01;

	public static String LWKAKEP_02;

	public static String LWKAKEP_03;

	public static String LWKAKEP_4;

	public static String LWKAKFP_1;

	public static String LWKAKFP_11;

	public static String LWKAKFP_12;

	public static String LWKAKFP_13;

	public static String LWKAKFP_14;

	public static String LWKAKFP_15;

	public static String LWKAKFP_3;

	public static String LWKAKFP_5;

	public static String LWKAKFP_7;

	public static String LWKAKFP_9;

	public static String LWKAKP_1;

	public static String LWKAKP_3;

	public static String LWKAKP_5;

	public static String LWKKP_1;

	public static String LWKKP_10;

	public static String LWKKP_11;

	public static String LWKKP_12;

	public static String LWKKP_13;

	public static String LWKKP_14;

	public static String LWKKP_15;

	public static String LWKKP_17;

	public static String LWKKP_19;

	public static String LWKKP_20;

	public static String LWKKP_3;

	public static String LWKKP_6;

	public static String LWKKP_8;

	public static String MC_0;

	public static String MCV_0;

	public static String MCV_1;

	public static String MCV_11;

	public static String MCV_14;

	public static String MCV_17;

	public static String MCV_2;

	public static String MCV_21;

	public static String MCV_3;

	public static String MCV_4;

	public static String MCV_5;

	public static String MCV_6;

	public static String MCV_8;

	public static String MenuFile;

	public static String MenuHelp;

	public static String MenuItemExit;

	public static String MenuItemHelp;

	public static String MenuItemSettings;

	public static String MidiStateConnected;

	public static String MidiStateNotConnected;

	public static String MixCh_0;

	public static String MixCh_1;

	public static String MixCh_2;

	public static String MixCh_3;

	public static String MixV_0;

	public static String MK_0;

	public static String MK_1;

	public static String MK_10;

	public static String MK_11;

	public static String MK_2;

	public static String MK_3;

	public static String MK_4;

	public static String MK_5;

	public static String MK_6;

	public static String MK_7;

	public static String MK_8;

	public static String MK_9;

	public static String MKC_0;

	public static String MKC900_0;

	public static String MP_0;

	public static String MP_1;

	public static String MP_11;

	public static String MP_13;

	public static String MP_15;

	public static String MP_16;

	public static String MP_17;

	public static String MP_18;

	public static String MP_2;

	public static String MP_3;

	public static String MP_4;

	public static String MP_5;

	public static String MP_6;

	public static String MP_7;

	public static String MP_8;

	public static String MS_10;

	public static String MS_11;

	public static String MS_3;

	public static String MS_7;

	public static String MS_8;

	public static String MS_9;

	public static String NavigateChannel;

	public static String PI_1;

	public static String PI_2;

	public static String PLV_0;

	public static String PLDIA_0;

	public static String PLFOA_0;

	public static String PLFOA_3;

	public static String PLFOA_5;

	public static String PTB_1;

	public static String SerialNumberRegistration;

	public static String Site;

	public static String SKC_0;

	public static String SKV_1;

	public static String SKV_8;

	public static String Version;

	public static String VLD_0;

	public static String VMX_0;

	public static String VMX_1;

	public static String VN_0;

	public static String VolCnt_0;

	public static String Volume;

	public static String WPPG_1;

	public static String WPPG_2;

	public static String WPPG_3;

	public static String WPPG_4;

	public static String WPPG_5;

	public static String WPPG_6;

	public static String WPPG_7;

	public static String WPPK_0;

	public static String WPPK_1;

	public static String WPPK_2;

	public static String WPPK_3;

	public static String WPPK_4;

	public static String WPPK_5;

	public static String WPPK_9;

	public static String WPPMK_12;

	public static String WPPMK_13;

	public static String WPPMK_14;

	public static String WPPMK_15;

	public static String WPPMK_16;

	public static String WPPMK_17;

	public static String WPPMK_18;

	public static String WPPMK_19;

	public static String WPPMK_20;

	public static String WPPMK_8;

	public static String WPPN_0;

	public static String WPPN_1;

	public static String WPPN_2;

	/**
	 * Give these fields no initializers: a static initializer placed after the loading block below
	 * would run later and overwrite the loaded text.
	 */
	public static String WPPN_3;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
