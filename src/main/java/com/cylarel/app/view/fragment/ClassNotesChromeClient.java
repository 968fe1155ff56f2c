/*
 * Default WebChromeClient behaviour, kept together with a reference to its ClassNotesFragment.
 */
package com.cylarel.app.view.fragment;

import android.webkit.WebChromeClient;

/**
 * Adds no overrides; it only holds the fragment reference.
 */
class ClassNotesChromeClient extends WebChromeClient
  {
    final ClassNotesFragment fragment;

    ClassNotesChromeClient(ClassNotesFragment fragment)
    {
      this.fragment = fragment;
    }
  }
