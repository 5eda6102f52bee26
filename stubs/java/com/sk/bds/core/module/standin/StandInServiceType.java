package com.sk.bds.core.module.standin;

import io.vertx.core.Vertx;
import io.vertx.core.json.JsonObject;
import io.vertx.servicediscovery.Record;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.servicediscovery.ServiceReference;
import io.vertx.servicediscovery.spi.ServiceType;
import io.vertx.servicediscovery.types.AbstractServiceReference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in service type for the batch and streaming modules' services: a record of this type
 * hands out the stand-in object registered in this JVM under the record's name.
 */
public class StandInServiceType implements ServiceType {

  public static final String TYPE = "stand-in";

  static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

  @Override
  public String name() {
    return TYPE;
  }

  @Override
  public ServiceReference get(Vertx vertx, ServiceDiscovery discovery, Record record, JsonObject configuration) {
    return new AbstractServiceReference<Object>(vertx, discovery, record) {
      @Override
      protected Object retrieve() {
        return SERVICES.get(record.getName());
      }
    };
  }
}
