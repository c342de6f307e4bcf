// VGauge: a bar gauge drawn in SVG inside the RAP composite given as parent. The value bar turns
// yellow and red past those shares of the range; ticks and labels are drawn along the bar.
(function() {
  var SVG = "http://www.w3.org/2000/svg";

  window.d2002 = window.d2002 || {};

  d2002.VGauge = function(properties) {
    this.options = {
      width: 38, height: 224, selection: 0, min: 0, max: 100, vertical: true, yellow: 0.5, red: 0.8,
      valueDecimal: 0, gradDecimal: 0, majorTicks: 5, minorTicks: 5, transitionDuration: 500,
      splitMeterDigit: 40, splitMeterGrad: 20, gradWidth: 4, border: 2, round: 4, label: "", unit: ""
    };
    this.svg = document.createElementNS(SVG, "svg");
    this.svg.style.position = "absolute";
    this.parent = rap.getObject(properties.parent);
    this.parent.append(this.svg);
    this.render();
  };

  d2002.VGauge.prototype = {
    set: function(name, value) {
      this.options[name] = value;
      this.render();
    },

    share: function(value) {
      var o = this.options;
      return Math.max(0, Math.min(1, (value - o.min) / ((o.max - o.min) || 1)));
    },

    add: function(tag, attributes, text) {
      var element = document.createElementNS(SVG, tag);
      for (var name in attributes) {
        element.setAttribute(name, attributes[name]);
      }
      if (text !== undefined) {
        element.textContent = text;
      }
      this.svg.appendChild(element);
      return element;
    },

    render: function() {
      var o = this.options;
      var w = o.vertical ? o.width : o.height, h = o.vertical ? o.height : o.width;
      while (this.svg.firstChild) {
        this.svg.removeChild(this.svg.firstChild);
      }
      this.svg.setAttribute("width", w);
      this.svg.setAttribute("height", h);
      var bar = { x: o.border, y: o.border + 14, w: o.splitMeterGrad, h: h - 2 * o.border - 28 };
      this.add("rect", { x: 0, y: 0, width: w, height: h, rx: o.round, fill: "#333" });
      this.add("rect", { x: bar.x, y: bar.y, width: bar.w, height: bar.h, fill: "#111" });
      var share = this.share(o.selection);
      var color = share >= o.red ? "#d00" : share >= o.yellow ? "#dd0" : "#0b0";
      this.add("rect", { x: bar.x, y: bar.y + bar.h * (1 - share), width: bar.w, height: bar.h * share, fill: color,
        style: "transition: all " + o.transitionDuration + "ms" });
      var steps = o.majorTicks * o.minorTicks;
      for (var i = 0; i <= steps; i++) {
        var major = i % o.minorTicks === 0, y = bar.y + bar.h * (1 - i / steps);
        this.add("line", { x1: bar.x + bar.w, x2: bar.x + bar.w + (major ? o.gradWidth * 2 : o.gradWidth),
          y1: y, y2: y, stroke: "#ccc" });
        if (major) {
          var grad = o.min + (o.max - o.min) * i / steps;
          this.add("text", { x: bar.x + bar.w + o.gradWidth * 2 + 1, y: y + 3, fill: "#ccc", "font-size": 9 },
            grad.toFixed(o.gradDecimal));
        }
      }
      this.add("text", { x: w / 2, y: 11, fill: "#fff", "font-size": 10, "text-anchor": "middle" }, o.label);
      this.add("text", { x: w / 2, y: h - 3, fill: "#fff", "font-size": 10, "text-anchor": "middle" },
        Number(o.selection).toFixed(o.valueDecimal) + (o.unit ? " " + o.unit : ""));
      if (!o.vertical) {
        this.svg.setAttribute("transform", "rotate(-90)");
      }
    },

    destroy: function() {
      this.svg.parentNode.removeChild(this.svg);
    }
  };
}());
