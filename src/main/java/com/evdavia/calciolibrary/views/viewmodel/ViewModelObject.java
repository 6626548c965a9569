package com.evdavia.calciolibrary.views.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Oggetto model/view: costruisce la view (buildView) e ne esegue
 * il binding a partire da un oggetto model (bindObject)
 */
public abstract class ViewModelObject<T> {

    /**
     * Metodo che costruisce la view
     * L'implementazione base costruisce la view da layoutResourceId(), o ritorna null se questo vale 0
     * @param inflater LayoutInflater da cui ottenere la gerarchia di view
     * @param parent Parent view
     * @return gerarchia di view creata, o null
     */
    public View buildView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // specifica layout id da cui costruire la view della pagina
        int layoutId = layoutResourceId();

        // A nonzero layoutResourceId() is inflated here; with 0 null is returned
        // and subclasses must override buildView to get a view.
        if (layoutId != 0) {
            return inflater.inflate(layoutId, parent, false);
        }
        else {
            // se layoutId == 0 viene ritornata view nulla (da utilizzare per view costruite separatamente)
            return null;
        }
    }

    /**
     * Ritorna l'id risorsa del layout xml a partire dal quale deve essere costruito il buildView
     * Il valore di ritorno può essere 0 (al posto dell'id) se questa view viene creata a runtime
     * @return resource id di risorsa layout
     */
    public int layoutResourceId() {
        // 0 means "no XML layout": the view is expected to be built at runtime.
        return 0;
    }

    /**
     * Esegue data binding della view (precedentemente costruita dal metodo buildView) a partire dall'oggetto elem
     * @param itemView prima view restituita dal metodo buildView (oggetto root da cui ottenere riferimenti)
     * @param elem oggetto model da utilizzare per popolare la view
     */
    public abstract void bindObject(View itemView, T elem);
}
