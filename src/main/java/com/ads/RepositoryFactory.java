/*
 * Builds a new Repository each time get is called, pulling a fresh executor, scheduler config,
 * cache config and HTTP client provider from the four providers given at construction. Nothing is
 * cached here, so two get calls give two separate Repository objects.
 */
package com.ads;

import java.util.concurrent.Executor;

public final class RepositoryFactory implements Factory {
	public final Provider<Executor> executorProvider;
	public final Provider<SchedulerConfig> sourceProvider;
	public final Provider<CacheConfig> cacheProvider;
	public final Provider<HttpClientProvider> clientProvider;

	public RepositoryFactory(
	  Provider<Executor> executorProvider,
	  Provider<SchedulerConfig> sourceProvider,
	  Provider<CacheConfig> cacheProvider,
	  Provider<HttpClientProvider> clientProvider) {
		this.executorProvider = executorProvider;
		this.sourceProvider = sourceProvider;
		this.cacheProvider = cacheProvider;
		this.clientProvider = clientProvider;
	}

	@Override
	public Object get() {
		return new Repository(executorProvider.get(), sourceProvider.get(), cacheProvider.get(), clientProvider.get());
	}
}
