/*
 * Reads the center and therapist words from the organisation catalog held by the current
 * SessionManager and falls back to the app's string resources when the catalog, its organization
 * or the label is missing or empty; the other getters read fixed resources.
 * SessionManager.initSession must have run first, since getInstance() is dereferenced without a
 * null check.
 */
package com.cytevik.customer.utils;

import android.text.TextUtils;

import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.renewal.R;

/**
 * Words the organisation may rename: its catalog's labels when it sets them, else the app's own.
 */
public class LabelUtils {

    public static String getCenterLabel() {
        OrganisationCatalogResModel catalog = SessionManager.getInstance().getOrganisationCatalog();
        // Both the catalog and its organization are checked, so a session with no catalog loaded
        // yields null here, and TextUtils.isEmpty treats null and "" alike.
        String label = catalog != null && catalog.getOrganization() != null ? catalog.getOrganization().getCenterLabel() : null;
        return TextUtils.isEmpty(label) ? getString(R.string.center_label) : label;
    }

    public static String getTherapistLabel() {
        OrganisationCatalogResModel catalog = SessionManager.getInstance().getOrganisationCatalog();
        String label = catalog != null && catalog.getOrganization() != null ? catalog.getOrganization().getTherapistLabel() : null;
        return TextUtils.isEmpty(label) ? getString(R.string.therapist_label) : label;
    }

    /**
     * The any_therapist text filled with the therapist label, e.g. "Any Therapist".
     */
    public static String getAnyTherapistLabel() {
        // The any_therapist resource is used as a format pattern, with the current therapist label
        // as its only argument.
        return String.format(getString(R.string.any_therapist), getTherapistLabel());
    }

    public static String getOtherGenderLabel() {
        return getString(R.string.third_gender);
    }

    public static String getSupportContact() {
        return getString(R.string.support_contact);
    }

    /**
     * Resolves through the application instance, so these helpers need no Context parameter from
     * the caller.
     */
    private static String getString(int resId) {
        return CmaApplication.getInstance().getString(resId);
    }
}
