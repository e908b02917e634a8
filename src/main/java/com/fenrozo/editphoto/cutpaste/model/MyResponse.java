/*
 * Two no-argument callbacks that signal whether an operation succeeded or failed.
 */
package com.fenrozo.editphoto.cutpaste.model;

public interface MyResponse {
    void onResponse();
    void onError();
}
