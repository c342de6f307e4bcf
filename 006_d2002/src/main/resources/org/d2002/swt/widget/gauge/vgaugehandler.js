// Registers the VGauge type for the server-side widget org.d2002.swt.widget.gauge.VGauge: each
// property set on the server reaches the gauge's set.
(function() {
  var names = [ "selection", "min", "max", "majorTicks", "minorTicks", "transitionDuration", "label", "unit",
    "yellow", "red", "width", "height", "vertical", "valueDecimal", "gradDecimal", "maxLineTimout",
    "splitMeterDigit", "splitMeterGrad", "gradWidth", "border", "round" ];
  var handler = {
    factory: function(properties) {
      return new d2002.VGauge(properties);
    },
    destructor: "destroy",
    properties: names,
    propertyHandler: {}
  };
  names.forEach(function(name) {
    handler.propertyHandler[name] = function(gauge, value) {
      gauge.set(name, value);
    };
  });
  rap.registerTypeHandler("org.d2002.swt.widget.gauge.VGauge", handler);
}());
