/*
 * Declares an interface with no methods, so it defines no endpoints.
 */
package com.meltatra.radarspoint.data.remote

interface MyJsonApi
