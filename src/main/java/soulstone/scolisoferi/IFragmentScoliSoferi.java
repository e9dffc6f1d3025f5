/*
 * Contract FragmentScoliSoferi implements; the location task delivers its school list through
 * updateScoliSoferi.
 */
package soulstone.scolisoferi;

import android.content.Context;

import java.util.List;

public interface IFragmentScoliSoferi {
    void updateScoliSoferi(List<Scoala> scoliSoferi);
    void hideProgressDialog();
    Context getContextFragment();
}
