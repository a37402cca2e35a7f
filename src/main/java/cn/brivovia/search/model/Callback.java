/*
 * Single-method listener that receives one result value of type D.
 */
package cn.brivovia.search.model;

public interface Callback<D> {

    void onResult(D data);
}
