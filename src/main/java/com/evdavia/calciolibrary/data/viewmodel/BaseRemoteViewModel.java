/*
 * Base ViewModel for screens that load remote data. Subclasses implement load, and results arrive
 * through LiveDataJacksonHandler. That handler writes parsed objects or errors into a target
 * LiveData and posts false to the shared loading flag. A StatefulLiveData target receives success
 * or error states, and it keeps any earlier data alongside an error. Any other MutableLiveData
 * gets the object directly, and its errors go to errorLiveData instead.
 */
package com.evdavia.calciolibrary.data.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evdavia.calciolibrary.data.JacksonHandler;

public abstract class BaseRemoteViewModel extends ViewModel {

    private static final String TAG = "BaseRemoteViewModel";

    /**
     * This only receives errors from handlers whose target is not a StatefulLiveData.
     */
    protected MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    /**
     * Handlers post false here on both success and error.
     */
    protected MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    abstract public void load();

    public MutableLiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public class LiveDataJacksonHandler<T> extends JacksonHandler<T> {

        MutableLiveData<T> liveData;

        /**
         * type is passed raw to JacksonHandler, and the liveData cast is unchecked. The caller
         * must therefore make T match the element type of the LiveData.
         */
        public LiveDataJacksonHandler(Class type, MutableLiveData<?> liveData) {
            super(type);

            this.liveData = (MutableLiveData<T>) liveData;

            // The current data is captured once, at construction, as existingObject. A
            // StatefulLiveData exposes it through getData rather than through its StatefulData
            // wrapper.
            if (liveData instanceof StatefulLiveData) {
                this.existingObject = (T) ((StatefulLiveData) liveData).getData();
            } else {
                this.existingObject = (T) liveData.getValue();
            }
        }

        @Override
        public void handleObject(T object) throws Exception {
            Log.d(TAG, "handleObjectasd: " + object);

            loadingLiveData.postValue(false);

            // The post methods of StatefulLiveData call setValue, so this branch must run on the
            // main thread, unlike the postValue calls.
            if (liveData instanceof StatefulLiveData) {
                ((StatefulLiveData) liveData).postSuccess(object);
            } else {
                liveData.postValue(object);
            }


        }

        @Override
        public void handleError(Exception error) {
            loadingLiveData.postValue(false);

            Log.d(TAG, "handleError: " + error);


            if (liveData instanceof StatefulLiveData) {

                // When earlier data exists, the error state keeps that data so observers can still
                // show it.
                if (existingObject != null) {
                    ((StatefulLiveData) liveData).postDataWithError(existingObject, error);
                } else {
                    ((StatefulLiveData) liveData).postError(error);
                }

            } else {
                errorLiveData.postValue(error);
            }
        }
    }

}
