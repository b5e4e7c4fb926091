package com.bridetix.wecanpro.fragments

/**
 * Argument bundle keys, private to this file, so other files cannot read them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
