/*
 * Keeps a resolver's choice in the inherited response field, where 2 means skip and 3 means
 * resolve; the constructor makes resolve the default.
 */
package com.borland.dx.dataset;

import com.borland.jb.util.ErrorResponse;

public class ResolverResponse extends ErrorResponse
{
  public final boolean isSkip()
  {
    return this.response == 2;
  }
  public final void skip() {
    this.response = 2; } 
  public final boolean isResolve() { return this.response == 3; } 
  public final void resolve() {
    this.response = 3;
  }
  public ResolverResponse()
  {
    this.response = 3;
  }
}
